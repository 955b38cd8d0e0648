package obdara;

/**
 *  A GeneticElement referring to a contigious piece of
 *  single strand sequence, not finished.
 */
public class Contig extends GeneticElement {

    protected Chromosome _chromosome; // a contig is part of a chromosome


    /**
     * Only the id is set; the caller must set the chromosome and genome before use.
     */
    public Contig (String id) {
        _id = id;
    }


    public Chromosome getChromosome() {
        return _chromosome;
    }


    public void setChromosome(Chromosome c) {
        _chromosome = c;
    }


    /**
     * Needs setChromosome first, or this throws NullPointerException.
     */
    public boolean treatAsEukaryote() {
        return _chromosome.treatAsEukaryote();
    }

}
