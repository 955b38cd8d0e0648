package obdara;

/**
 *  An ESTset is a set of sequences that contain only cDNA,
 *  so it is never treated as eukaryotic genomic DNA.
 */
public class ESTset extends Chromosome {

    /**
     * Always false, whatever the genome's flag, because the set holds only cDNA.
     */
    public boolean treatAsEukaryote() {
        return false;
    }

}
