/*
 * Checks how a ProteinModel decides whether its enzyme is present in a genome and how it scores
 * it, using rules loaded through PRIAMLoaderTest.load. The gene helper links each gene to both its
 * profile and its element, which lets a model find genes by profile while counting only those in
 * the genome asked about.
 */
package obdara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Hashtable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Deciding and scoring an enzyme from the genes attached to its profiles, under the rule
 * 100p1.1.1.1 AND 200p1.1.1.1 OR 300p1.1.1.1.
 */
public class ProteinModelTest {

    @Rule
    public TemporaryFolder _tmp = new TemporaryFolder();


    /**
     * Attaches a new gene to the element and to the profile, as a caller of the library does.
     */
    static Gene gene(String id, GeneticElement e, Profile p, double ev) {
        Gene g = new Gene();
        g.setID(id);
        g.setScore(ev);
        g.setProfile(p);
        p.addGene(g);
        e.addGene(g);
        return g;
    }


    @Test
    public void anAndRuleNeedsEveryProfileAndTheBestRuleScores() throws Exception {
        Hashtable profiles = new Hashtable();
        Hashtable enzymes = new Hashtable();
        PRIAMLoaderTest.load(_tmp.getRoot(), profiles, enzymes,
                             "100p1.1.1.1 AND 200p1.1.1.1 OR 300p1.1.1.1\n");
        ProteinModel m = (ProteinModel) enzymes.get("1.1.1.1");
        Genome genome = new Genome("g");
        Chromosome c = new Chromosome();
        genome.addChromosome(c);
        Genome other = new Genome("h");
        Chromosome oc = new Chromosome();
        other.addChromosome(oc);

        gene("a1", c, (Profile) profiles.get("100p1.1.1.1"), 1e-3);
        gene("a2", c, (Profile) profiles.get("100p1.1.1.1"), 1e-10);
        // x is the best hit for 200p, but it sits on a chromosome of genome h, so it does not
        // count for g.
        gene("x", oc, (Profile) profiles.get("200p1.1.1.1"), 1e-50);
        // With hits only for 100p in g, no rule is met: exists is false even at threshold 1.0, and
        // score returns 1000.0.
        assertFalse(m.exists(genome, 1.0));
        assertEquals(1000.0, m.score(genome), 0.0);

        // The AND rule now holds; it scores the worst of each profile's best hit, max(1e-10, 1e-5)
        // = 1e-5, not 100p's weaker 1e-3.
        gene("b", c, (Profile) profiles.get("200p1.1.1.1"), 1e-5);
        assertTrue(m.exists(genome, 1e-4));
        // A score must be strictly below the threshold, and 1e-5 is not below 1e-5.
        assertFalse(m.exists(genome, 1e-5));
        assertEquals(1e-5, m.score(genome), 0.0);

        // The OR branch 300p scores 1e-8, and the model takes the lowest score over its rules.
        gene("c", c, (Profile) profiles.get("300p1.1.1.1"), 1e-8);
        assertEquals(1e-8, m.score(genome), 0.0);
        assertTrue(m.exists(genome, 1e-6));
    }

}
