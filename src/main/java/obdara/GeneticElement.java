package obdara;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

/**
 *  A <code>GeneticElement</code> is an abstract class
 *  that may refer to a piece or the whole genomic DNA.
 */

public abstract class GeneticElement extends NucleicAcid {

    protected Genome _genome; // the genome to which this genetic element belongs
    protected ArrayList _genes = new ArrayList(); // the genes within
    protected String _filename;
    protected int _size = 0; // genetic element sequence length
    /**
     * Offset in the genome's sequence file of this element's first base, just past its header
     * line.
     */
    protected long _pointer; // position in genome filewriter


    public abstract boolean treatAsEukaryote(); // method for compliance with
                                                // criteria in eukaryote-ness

    public int size() {
        return _size;
    }


    public final void setFileName(String f) {
        _filename = f;
    }


    public final String getFilename() {
        return _filename;
    }


    public final Genome getGenome() {
        return _genome;
    }


    public final void setGenome(Genome g) {
        _genome = g;
    }


    public final void addGene(Gene g) {
        _genes.add(g);
        g.setContainer(this);
    }


    public final void removeGene(Gene g) {
        _genes.remove(g);
    }


    public final ArrayList getGenes() {
        return (ArrayList) _genes.clone();
    }


    /**
     * Gets genes overlapping segment delimited by given coordinates.
     */
    public final ArrayList getGenes(int u, int v) {
        ArrayList gs = new ArrayList();
        int a, b, t;

        if (v < u) { // swap values
            t = v;
            v = u;
            u = t;
        }

        for (Iterator i = _genes.iterator(); i.hasNext(); ) {
            Gene g = (Gene)i.next();
            a = g.getStart();
            b = g.getEnd();
            if (b < a) { // swap values
                t = b;
                b = a;
                a = t;
            }
            if (a < u) a = u; // trimm gene into given range
            if (b > v) b = v;
            if (a < b) gs.add(g); // if overlaps, then accept
        }

        return gs;
    }


    /**
     * Reads the whole file as a single element.
     */
    public void fill(String f, Hashtable index) throws Exception {
        setFileName(f); // store file name of genetic element
        File infile = new File(f);
        FileReader in = new FileReader(infile);
        BufferedReader bin = new BufferedReader(in);

        fill(bin, index);

        bin.close();
        in.close();
    }


    /**
     * Fills this genetic element with genetic element sequence data,
     * storing it in master FileWriter.
     * To prevent excessive time and memory use, database information
     * is not loaded, and sequence is loaded in partially as needed.
     */
    public final void fill(BufferedReader bin, Hashtable index)
                           throws Exception {
        char ch; // character read from file
        int c;
        String com;
        index.put(_id, this); // index element

        boolean flag = false; // found the comment?

        FileWriter fw = _genome.getFileWriter();
        long point = _genome.getPointer();

        // Size counts only bases stored by this call.
        _size = 0; // initially sequence is empty
        _pointer = point; // with no header, the first base is here

        bin.mark(100000);
        String blank = " \t\n\r";
        while ((c = bin.read()) != -1) {
            ch = (char) c;
            if (ch != '>') {
                if (blank.indexOf(ch) == -1) { // stores all
                           // except whitespace
                    _size++;
                    point++;
                    fw.write(ch);
                }
                // The mark is renewed after every character, and after the header, so that a reset
                // returns to just before a following '>'.
                bin.mark(100000);
            } else {
                // A '>' after the header or after any base ends this element. Only the first '>'
                // starts the header.
                if (flag || (_size > 0)) { // if already read a comment or
                           // chromosome
                    bin.reset();
                    break;
                } else {
                    _comment = bin.readLine();
                    bin.mark(100000);
                    com = new StringBuffer().append(">").append(_id).append(" ").
                          append(_comment).append("\n").toString();
                    fw.write(com);
                    // Advances past the header, so _pointer is the offset of the first base, e.g.
                    // 0 + ">c1 x\n" (6) gives 6.
                    point += com.length();
                    _pointer = point;
                    flag = true;
                }
            }
        }
        // terminate string
        fw.write("\n");
        point++;

        fw.flush();
        // The next element's offsets continue from here.
        _genome.setPointer(point);
    }


    /**
     * Gets a nucleotide subsequence of this <code>GeneticElement</code>,
     * delimited by given start and end.
     */
    public final String get(int u, int v) throws Exception {
        if (u <= 0) u = 1;
        FileReader fr = _genome.getFileReader();
        fr.skip(_pointer);
        u--;
        fr.skip(u);
        int n = v - u;
        StringBuffer seq = new StringBuffer();

        for (int i = 0; (i < n); i++) {
            seq.append((char) fr.read());
        }
        fr.close();
        return seq.toString();

    }

}
