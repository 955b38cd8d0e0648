/*
 * Keeps the genes found with one profile and answers per-genome queries over them. Genes are
 * filtered by the genome of their container, and the best gene is the one with the lowest score,
 * read as an e-value.
 */
package obdara;

import java.util.ArrayList;
import java.util.Iterator;

/**
 *  Profiles are protein sequence patterns
 *  that are observed strongly associated
 *  with special protein sequences.
 *
 */

public class Profile {

    protected String _id;
    protected ProteinModel _model;
    protected String _consensus; // consensus sequence
    protected ArrayList _genes = new ArrayList(); // proteins


    public Profile(String id) {
        _id = id;
    }


    public String getID() {
        return _id;
    }


    public void set(String cons) {
        _consensus = cons;
    }


    public String getConsensus() {
        return _consensus;
    }


    public ArrayList getGenes() {
        return (ArrayList) _genes.clone();
    }


    public void addGene(Gene g) {
        _genes.add(g);
    }


    public void removeGene(Gene g) {
        _genes.remove(g);
    }


    public void clearGenes() {
        _genes.clear();
    }


    public void setModel(ProteinModel e) {
        _model = e;
    }


    public ProteinModel getModel() {
        return _model;
    }


    /**
     * Each gene must already sit in a GeneticElement with a genome set, because the filter goes
     * through its container.
     */
    public ArrayList getGenes(Genome sp) {
        ArrayList gs = new ArrayList();
        for (Iterator i = _genes.iterator(); i.hasNext(); ) {
            Gene g = (Gene)i.next();
            Genome s = g.getContainer().getGenome();
            if (s.equals(sp)) {
                gs.add(g);
            }
        }
        return gs;
    }


    public Gene getBestGene(Genome sp) {
        Gene bg = null;
        // Starting at 1000.0 means a gene is chosen only if its score is below that; for scores
        // 1e-5 and 0.3 the first wins, and with no qualifying gene the result is null.
        double bs  = 1000.0; // score of best gene
        double sc = 1000.0;

        ArrayList gs = getGenes(sp);
        for (Iterator i = gs.iterator(); i.hasNext(); ) {
            Gene g = (Gene)i.next();
            sc = g.getScore(); // e-value, lower is better
            if (sc < bs) {
                bg = g;
                bs = sc;
            }
        }

        return bg;
    }


    public boolean exists(Genome sp) { // gene found when any is found?
        Gene g = getBestGene(sp);
        if (g != null) return true;
        return false;
    }


    public boolean exists(Genome sp, double ev) {// gene found?
        Gene g = getBestGene(sp);
        // The bound is strict: a best score equal to ev counts as not found.
        if ((g != null) && (g.getScore() < ev)) return true;
        return false;
    }


    public double score(Genome sp) {
        Gene bg;
        // Returns 1000.0 when the genome has no gene scoring below that.
        double s = 1000.0;

        bg = getBestGene(sp);
        if (bg != null) s = bg.getScore();
        return s;
    }

}
