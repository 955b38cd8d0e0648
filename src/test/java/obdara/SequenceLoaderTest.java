/*
 * Checks how SequenceLoader turns FASTA text into a genome's elements and fills an index from
 * generated ids to elements. A folder is read by its subfolder names chromosome, organelle, EST
 * and GSS, while a plain file gives one chromosome. The genome is opened on a .seq file before
 * loading and is closed at the end. Positions passed to get are 1-based and inclusive.
 */
package obdara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Hashtable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Loading a genome's sequences from a folder of element kinds and from a plain file.
 */
public class SequenceLoaderTest {

    @Rule
    public TemporaryFolder _tmp = new TemporaryFolder();


    private File write(String path, String text) throws Exception {
        File f = new File(_tmp.getRoot(), path);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), text.getBytes());
        return f;
    }


    @Test
    public void loadsAFolderOfElementKinds() throws Exception {
        // Two records in one chromosome file make two contigs of one chromosome, with a size of 6
        // + 5 = 11 because line breaks are dropped.
        write("g/chromosome/c.fa", ">a first\nACGT\nAC\n>b second\nGGTTA\n");
        write("g/organelle/o.fa", ">m mito\nTTTTCCCC\n");
        write("g/EST/e.fa", ">e1 est\nAAAA\n");
        write("g/GSS/s.fa", ">s1 gss\nCCGG\n");
        Genome genome = new Genome("g");
        genome.open(new File(_tmp.getRoot(), "g.seq").getPath());
        Hashtable index = new Hashtable();

        new SequenceLoader(genome, index).load(new File(_tmp.getRoot(), "g"));

        Chromosome c = (Chromosome) genome.getChromosomes().get(0);
        // Ids are built from the genome id, a kind tag and a 1-based counter; contigs add their
        // own position.
        assertEquals("g_chrom_1", c.getID());
        assertFalse(c.isComplete());
        assertEquals(2, c.nContigs());
        assertEquals(11, c.size());
        // Contigs are indexed but their chromosome is not: the five entries are two contigs, the
        // organelle, the EST set and the GSS set.
        Contig second = (Contig) index.get("g_chrom_1_2");
        assertSame(second, c.getContigs().get(1));
        assertEquals("b second", second.getComment());
        assertEquals(5, second.size());
        // Positions 2 to 4 of GGTTA give GTT.
        assertEquals("GTT", second.get(2, 4));
        // The range crosses the record's line break, joining ACGT and AC.
        assertEquals("ACGTAC", ((Contig) index.get("g_chrom_1_1")).get(1, 6));

        Organelle o = (Organelle) index.get("g_org_1");
        assertSame(o, genome.getOrganelles().get(0));
        assertTrue(o.isComplete());
        // A single-record organelle is complete and has a null contig list, not an empty one.
        assertNull(o.getContigs());
        assertEquals("TTCC", o.get(3, 6));
        assertSame(index.get("g_EST_1"), genome.getESTsets().get(0));
        assertEquals("AAAA", ((ESTset) index.get("g_EST_1")).get(1, 4));
        assertEquals("CCGG", ((GSSset) index.get("g_GSS_1")).get(1, 4));
        assertEquals(5, index.size());
        // The genome's size sums all its elements: 11 + 8 + 4 + 4 = 27.
        assertEquals(27, genome.size());
        genome.close();
    }


    /**
     * Opens genome "g" in dir and loads the FASTA text into it as a plain file.
     */
    static Genome load(File dir, String fasta) throws Exception {
        File f = new File(dir, "g.fa");
        Files.write(f.toPath(), fasta.getBytes());
        Genome genome = new Genome("g");
        genome.open(new File(dir, "g.seq").getPath());
        new SequenceLoader(genome, new Hashtable()).load(f);
        return genome;
    }


    @Test
    public void aPlainFileWithNoHeaderIsOneCompleteChromosome() throws Exception {
        Genome genome = load(_tmp.getRoot(), ">c1 first\nAAAA\n");

        // A second load into the same genome appends a chromosome. Text with no header becomes one
        // complete chromosome named by the genome id alone, and its two lines join into 10 bases,
        // so positions 8 to 10 give TGG.
        new SequenceLoader(genome, new Hashtable()).load(write("h.fa", "ACGTACGT\nGG\n"));

        Chromosome c = (Chromosome) genome.getChromosomes().get(1);
        assertEquals("g", c.getID());
        assertTrue(c.isComplete());
        assertEquals(10, c.size());
        assertEquals("TGG", c.get(8, 10));
        genome.close();
    }


    /**
     * The timeout makes the test fail after ten seconds instead of running on, if reading does not
     * get past the empty record.
     */
    @Test(timeout = 10000)
    public void aRecordWithNoBasesEndsAtTheNextHeader() throws Exception {
        Genome genome = load(_tmp.getRoot(), ">a empty\n>b second\nGGTTA\n");
        Chromosome c = (Chromosome) genome.getChromosomes().get(0);

        // The empty record a still counts as a contig, and b keeps its own header instead of being
        // read as a's bases.
        assertEquals(2, c.nContigs());
        Contig second = (Contig) c.getContigs().get(1);
        assertEquals("b second", second.getComment());
        assertEquals("GTT", second.get(2, 4));
        genome.close();
    }

}
