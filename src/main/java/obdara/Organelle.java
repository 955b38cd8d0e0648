package obdara;

/**
 *  A GeneticElement that represents a genetic element
 *  from an organelle.
 */
public class Organelle extends Chromosome {

    /**
     * Always false, even inside a eukaryote genome.
     */
    public boolean treatAsEukaryote() {
        return false;
    }

}
