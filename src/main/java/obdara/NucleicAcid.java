package obdara;

/**
 *  All genetic material is a sequence of nucleotides,
 *  so this is an abstract class.
 *
 */

public abstract class NucleicAcid extends Sequence {

}
