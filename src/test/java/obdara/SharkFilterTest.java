/*
 * Checks that SharkFilter compares the proteins of overlapping genes with BLAST and removes the
 * worse-scoring gene of a matching pair from both its element and its profile, logging the choice.
 * The filter helper builds profiles and a 28-base chromosome with the other tests' helpers,
 * attaches three overlapping genes, runs the filter with the given BLAST folder and returns the
 * text of g.filter.log. The fields keep the genes so the tests can inspect them after filter
 * returns.
 */
package obdara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Hashtable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Filtering overlapping genes with the BLAST of Debian's ncbi-blast+-legacy, in /usr/bin.
 */
public class SharkFilterTest {

    /**
     * Two genes share this protein so that BLAST can match them, and the third gets UNRELATED so
     * it matches neither.
     */
    static final String PROTEIN =
        "MKTAYIAKQRQISFVKSHFSRQLEERLGLIEVQAPILSRVGDGTQDNLSGAEKAVQVKVKALPDAQFEVV";
    static final String UNRELATED =
        "MQIFVKTLTGKTITLEVEPSDTIENVKAKIQDKEGIPPDQQRLIFAGKQLEDGRTLSDYNIQKESTLHLVLRLRGG";

    @Rule
    public TemporaryFolder _tmp = new TemporaryFolder();

    private Profile _profile;
    private GeneticElement _element;
    private Gene _worse;
    private Gene _other;
    private Gene _better;


    private Gene gene(String id, GeneticElement e, Profile p, double ev, int u, int v,
                      String protein) {
        Gene g = ProteinModelTest.gene(id, e, p, ev);
        g.setStart(u);
        g.setEnd(v);
        g.setTranslation(protein);
        return g;
    }


    /**
     * Filters, with the BLAST in the given folder, one element holding a gene, one with the same
     * protein and a better e-value, and one with an unrelated protein and the best e-value, all
     * overlapping. Returns the filter log.
     */
    private String filter(String blast) throws Exception {
        Hashtable profiles = new Hashtable();
        PRIAMLoaderTest.load(_tmp.getRoot(), profiles, new Hashtable(), null);
        _profile = (Profile) profiles.get("100p1.1.1.1");
        Genome genome = SequenceLoaderTest.load(_tmp.getRoot(), ">chr1\nACGTACGTACGTACGTACGTACGTACGT\n");
        _element = (GeneticElement) genome.getChromosomes().get(0);
        // The spans 1..20, 25..5 and 10..28 all overlap one another, and other's start lies above
        // its end. Of the matching pair, better's 1e-20 beats worse's 1e-5, while other has the
        // best e-value of all.
        _worse = gene("worse", _element, _profile, 1e-5, 1, 20, PROTEIN);
        _other = gene("other", _element, _profile, 1e-30, 25, 5, UNRELATED);
        _better = gene("better", _element, _profile, 1e-20, 10, 28, PROTEIN);
        File out = _tmp.newFolder("out");

        // The arguments are the temp folder, the BLAST folder, the output folder and the genome
        // id, the same order used by callers of the library.
        new SharkFilter(_tmp.newFolder("tmp").getPath(), blast, out.getPath(), "g").filter(genome);

        genome.close();
        return new String(Files.readAllBytes(new File(out, "g.filter.log").toPath()));
    }


    @Test
    public void theWorseOfTwoMatchingOverlappingGenesIsRemoved() throws Exception {
        String log = filter("/usr/bin");

        // other overlaps both genes but matches neither, so it stays; only worse loses, to better.
        assertFalse(_worse.isAsserted());
        assertTrue(_other.isAsserted());
        // The genes that remain keep the order they were attached in.
        assertEquals(Arrays.asList(new Gene[] {_other, _better}), _element.getGenes());
        assertEquals(Arrays.asList(new Gene[] {_other, _better}), _profile.getGenes());
        assertTrue(log, log.endsWith("\nde-asserting worse in favour of better\n"));
    }


    @Test
    public void aBlastThatCannotRunRemovesNothing() throws Exception {
        // This folder holds no BLAST program, yet the filter still writes its log and removes no
        // gene, leaving all three.
        String log = filter(new File(_tmp.getRoot(), "noblast").getPath());

        assertEquals(3, _element.getGenes().size());
        assertEquals(3, _profile.getGenes().size());
        assertFalse(log, log.contains("de-asserting"));
    }

}
