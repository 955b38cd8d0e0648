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

    static final String PROTEIN =
        "MKTAYIAKQRQISFVKSHFSRQLEERLGLIEVQAPILSRVGDGTQDNLSGAEKAVQVKVKALPDAQFEVV";
    static final String UNRELATED =
        "MQIFVKTLTGKTITLEVEPSDTIENVKAKIQDKEGIPPDQQRLIFAGKQLEDGRTLSDYNIQKESTLHLVLRLRGG";

    @Rule
    public TemporaryFolder _tmp = new TemporaryFolder();


    private Gene gene(String id, GeneticElement e, Profile p, double ev, int u, int v,
                      String protein) {
        Gene g = ProteinModelTest.gene(id, e, p, ev);
        g.setStart(u);
        g.setEnd(v);
        g.setTranslation(protein);
        return g;
    }


    @Test
    public void theWorseOfTwoMatchingOverlappingGenesIsRemoved() throws Exception {
        Hashtable profiles = new Hashtable();
        PRIAMLoaderTest.load(_tmp.getRoot(), profiles, new Hashtable(), null);
        Profile p = (Profile) profiles.get("100p1.1.1.1");
        Genome genome = SequenceLoaderTest.load(_tmp.getRoot(), ">chr1\nACGTACGTACGTACGTACGTACGTACGT\n");
        GeneticElement e = (GeneticElement) genome.getChromosomes().get(0);
        Gene worse = gene("worse", e, p, 1e-5, 1, 20, PROTEIN);
        Gene other = gene("other", e, p, 1e-30, 25, 5, UNRELATED);
        Gene better = gene("better", e, p, 1e-20, 10, 28, PROTEIN);
        File tmp = _tmp.newFolder("tmp");
        File out = _tmp.newFolder("out");

        new SharkFilter(tmp.getPath(), "/usr/bin", out.getPath(), "g").filter(genome);

        assertFalse(worse.isAsserted());
        assertTrue(other.isAsserted());
        assertEquals(Arrays.asList(new Gene[] {other, better}), e.getGenes());
        assertEquals(Arrays.asList(new Gene[] {other, better}), p.getGenes());
        String log = new String(Files.readAllBytes(new File(out, "g.filter.log").toPath()));
        assertTrue(log, log.endsWith("\nde-asserting worse in favour of better\n"));
        genome.close();
    }

}
