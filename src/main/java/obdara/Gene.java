/*
 * Models a gene hit on a genetic element: its coordinates from DNASegment, plus its exons, score,
 * source, profile, cDNA and translation. It can render itself as an XML "hit" element through
 * JDOM, or as GFF text with one line per exon. Exons are kept as "u..v" strings. Both renderers
 * name the sequence by the container's short comment, so the gene must first be added to a
 * GeneticElement, which sets the container.
 */
package obdara;

import java.util.ArrayList;
import java.util.Iterator;

/**
 *  A Gene is a segment of a GeneticElement with exons.
 */

public class Gene extends DNASegment {

    /**
     * Each exon is a "start..end" string, where a start greater than the end marks the reverse
     * strand; getGFF relies on exactly two dots between the numbers.
     */
    protected ArrayList _exons = new ArrayList(); // the gene is a set of
                                                  // exons
    protected String _source = "not specified";
    protected Profile _profile; // profile used to find this gene
    protected double _score;
    protected String _translation;
    protected String _cdna;
    /**
     * Every new gene starts as asserted until setAsserted changes it.
     */
    private boolean _asserted = true;


    public boolean isAsserted() {
        return _asserted;
    }


    public void setAsserted(boolean a) {
        _asserted = a;
    }


    public void clearExons() {
        _exons.clear();
    }


    /**
     * Builds the same "u..v" form that getGFF parses, e.g. (45, 120) gives "45..120"; the order is
     * kept as given, so (120, 45) records a reverse-strand exon.
     */
    public void addExon(int u, int v) throws Exception {
        String e = new StringBuffer().append(String.valueOf(u)).append("..").
                   append(String.valueOf(v)).toString();
        _exons.add(e);
    }


    /**
     * Stored as given, so the string must follow the "u..v" form for getGFF to parse it.
     */
    public void addExon(String e) {
        _exons.add(e);
    }


    public int nExons() {
        return _exons.size();
    }


    /**
     * Copies the exons into a new array in insertion order; a gene with no exons gives a
     * zero-length array.
     */
    public String[] getExons() {
        int n = _exons.size();
        int j = 0;
        String result[] = new String[n];

        for (Iterator i = _exons.iterator(); i.hasNext();) {
            result[j] = (String)i.next();
            j++;
        }

        return result;
    }


    public void setSource(String s) {
        _source = s;
    }


    public String getSource() {
        return _source;
    }


    public void setProfile(Profile p) {
        _profile = p;
    }


    public Profile getProfile() {
        return _profile;
    }


    public void setScore(double s) {
        _score = s;
    }


    public double getScore() {
        return _score;
    }


    public void setTranslation(String p) {
        _translation = p;
    }


    public String getTranslation() {
        return _translation;
    }


    public void setCDNA(String p) {
        _cdna = p;
    }


    public String getCDNA() {
        return _cdna;
    }


    public org.jdom.Element getElement() {
        org.jdom.Element e = new org.jdom.Element("hit"); // create a new node
        String ex;

        e.setAttribute("id", _id);
        e.setAttribute("source", _source);

        org.jdom.Element f = new org.jdom.Element("e-value");
        f.addContent(String.valueOf(_score));
        e.addContent(f);

        f = new org.jdom.Element("sequence");
        f.addContent(_container.getShortComment());
        e.addContent(f);

        f = new org.jdom.Element("strand");
        // The strand comes from the gene's own start and end: a start below the end gives "+", and
        // anything else, equal values included, gives "-".
        if (_start < _end) f.addContent("+");
        else f.addContent("-");
        e.addContent(f);

        f = new org.jdom.Element("start");
        f.addContent(String.valueOf(_start));
        e.addContent(f);

        f = new org.jdom.Element("end");
        f.addContent(String.valueOf(_end));
        e.addContent(f);

        for (java.util.ListIterator i = _exons.listIterator(); i.hasNext();) {
            ex = (String)i.next();

            f = new org.jdom.Element("CDS");
            f.addContent(ex);
            e.addContent(f);
        }

        f = new org.jdom.Element("cDNA");
        f.addContent(_cdna);
        e.addContent(f);

        f = new org.jdom.Element("translation");
        f.addContent(_translation);
        e.addContent(f);

        return e;
    }


    public String getGFF() {
        StringBuffer b = new StringBuffer();
        int z, s, e, t;
        String ex;
        String str = "+";

        for (Iterator i = _exons.listIterator(); i.hasNext();) {
            ex = (String)i.next();
            str = "+";
            // Splits at the first dot and skips two characters, so "120..45" gives s = 120 and e =
            // 45; these are then swapped to 45 and 120 with strand "-", putting the lower
            // coordinate first.
            z = ex.indexOf(".");
            s = Integer.parseInt(ex.substring(0, z));
            e = Integer.parseInt(ex.substring(z + 2));
            if (s > e) { // strand is reverse
                t = s;
                s = e;
                e = t;
                str = "-";
            }

            // Columns follow GFF order: sequence name, source, feature CDS, start, end, a "."
            // score, strand, a "." frame, then attributes holding the gene id and e-value.
            b.append(new StringBuffer().append(_container.getShortComment()).
                     append("\t").toString());
            b.append(new StringBuffer().append(_source).append("\t").toString());
            b.append("CDS\t");
            b.append(new StringBuffer().append(s).append("\t").append(e).
                     append("\t").toString());
            b.append(".\t");
            b.append(new StringBuffer().append(str).append("\t").toString());
            b.append(".\t");
            b.append(new StringBuffer().
                     append("gene_id \"").append(_id).append("\"; ").toString());

            b.append(new StringBuffer().append("e_value ").append(_score).
                     toString());
            b.append("\n");
        }

        return b.toString();
    }

}
