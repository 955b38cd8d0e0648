package obdara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Hashtable;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Writing a genome's enzymes, profiles, hits and proteins.
 */
public class SharkOutputTest {

    @Rule
    public TemporaryFolder _tmp = new TemporaryFolder();


    private String read(File out, String name) throws Exception {
        return new String(Files.readAllBytes(new File(out, name).toPath()));
    }


    @Test
    public void writesTheFiveFilesIntoTheOutputFolder() throws Exception {
        Hashtable profiles = new Hashtable();
        Hashtable enzymes = new Hashtable();
        PRIAMLoaderTest.load(_tmp.getRoot(), profiles, enzymes,
                             "100p1.1.1.1 AND 200p1.1.1.1 OR 300p1.1.1.1\n");
        Genome genome = SequenceLoaderTest.load(_tmp.getRoot(), ">chr1 test\nACGTACGTACGTACGTACGTACGTACGT\n");
        GeneticElement e = (GeneticElement) genome.getChromosomes().get(0);
        Gene a = ProteinModelTest.gene("a", e, (Profile) profiles.get("300p1.1.1.1"), 1e-8);
        a.addExon(1, 6);
        a.addExon(10, 15);
        // The cDNA joins exons 1..6 and 10..15 into ACGTAC + CGTACG, the string the XML must show.
        a.setCDNA(e.get(1, 6) + e.get(10, 15));
        a.setTranslation("MKTA");
        Gene b = ProteinModelTest.gene("b", e, (Profile) profiles.get("400p2.2.2.2"), 1e-3);
        // This exon runs from 27 down to 19: the GFF writes it as 19..27 on the - strand, while
        // the XML keeps 27..19.
        b.addExon(27, 19);
        b.setCDNA("ACGTACGTA");
        b.setTranslation("MQIF");
        File out = _tmp.newFolder("out");

        new SharkOutput(out.getPath(), enzymes, "v1").output(genome, 1e-5);

        assertEquals("1.1.1.1\t1.0E-8\n", read(out, "g.ec"));
        List gff = Files.readAllLines(new File(out, "g.gff").toPath());
        // Only the last two of the six lines are checked here: a's second exon and b's exon, both
        // with source not specified.
        assertEquals(6, gff.size());
        assertEquals("chr1\tnot specified\tCDS\t10\t15\t.\t+\t.\tgene_id \"a\"; e_value 1.0E-8",
                     gff.get(4));
        assertEquals("chr1\tnot specified\tCDS\t19\t27\t.\t-\t.\tgene_id \"b\"; e_value 0.001",
                     gff.get(5));
        assertEquals(">a E-value: 1.0E-8\nMKTA\n>b E-value: 0.001\nMQIF\n", read(out, "g.faa"));
        String prof = read(out, "g.prof");
        // Each .prof block gives a profile id, then its genes with their e-values, and ends with
        // //.
        assertTrue(prof, prof.contains("300p1.1.1.1\na\t1.0E-8\n//\n"));
        assertTrue(prof, prof.endsWith("//\n400p2.2.2.2\nb\t0.001\n//\n"));
        String xml = read(out, "g.xml");
        assertTrue(xml, xml.contains("<hit id=\"a\" source=\"not specified\">"));
        assertTrue(xml, xml.contains("<cDNA>ACGTACCGTACG</cDNA>"));
        assertTrue(xml, xml.contains("<CDS>27..19</CDS>"));
        genome.close();
    }

}
