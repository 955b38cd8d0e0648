package obdara;

/**
 *  A biological sequence is something with an
 *  identifier, a sequence string, a comment.
 */
public abstract class Sequence {

    protected String _sequence; // a stream of one-character elements
    protected String _comment;  // a descriptor of this sequence
    protected String _id;       // a sequence must have an identifier


    public final void setID(String i) {
        _id = i;
    }


    public final String getID() {
        return _id;
    }


    public final void setSequence(String s) {
        _sequence = s;
    }


    public final String getSequence() {
        return _sequence;
    }


    /**
     * fill writes bases to the genome file, not _sequence, so for filled elements use size().
     */
    public final int getLength() {
        return _sequence.length();
    }


    public final void setComment(String s) {
        _comment = s;
    }


    public final String getComment() {
        return _comment;
    }


    /**
     * First word of the comment, e.g. "chr1 part" gives "chr1", or the whole comment when it has
     * no space. The comment must be set first.
     */
    public final String getShortComment() {
        int z = _comment.indexOf(" ");
        if (z == -1) return _comment;
        return _comment.substring(0, z);
    }
}
