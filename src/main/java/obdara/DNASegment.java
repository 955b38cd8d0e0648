package obdara;

/**
 *  A segment of DNA that is part of another DNASegment
 *  or a GeneticElement.
 */

public abstract class DNASegment extends NucleicAcid {

    /**
     * Set by GeneticElement.addGene.
     */
    protected GeneticElement _container; // the element containing this shds
    /**
     * Start may exceed end; Gene reads start > end as the reverse strand.
     */
    protected int _start; // start of this shds in element sequence
    protected int _end; // end of this shds in element sequence


    public final GeneticElement getContainer() {
        return _container;
    }


    public final void setContainer(GeneticElement ge) {
        _container = ge;
    }


    public final int getStart() {
        return _start;
    }


    public final void setStart(int i) {
        _start = i;
    }


    public final int getEnd() {
        return _end;
    }


    public final void setEnd(int i) {
        _end = i;
    }

}
