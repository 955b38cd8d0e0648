package obdara;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Hashtable;

/**
 *  A GeneticElement that represents a chromosome, which
 *  may consist of either a single molecule or a
 *  collection of GSS contigs. It may be eukaryote or prokaryote.
 */
public class Chromosome extends GeneticElement {

    protected ArrayList _contigs = new ArrayList();
    protected boolean   _complete;


    public boolean isComplete() {
        return _complete;
    }


    protected int ncont() {
        return _contigs.size();
    }


    /**
     * Counts the '>' header lines first, then reopens the file, because the first pass uses up the
     * reader. With fewer than two headers (none included), the whole file becomes this complete
     * chromosome. Otherwise each record becomes a Contig.
     */
    public void fill(String f, Hashtable index) throws Exception {
        try {
            setFileName(f);
            File infile = new File(f);
            FileReader in = new FileReader(infile);
            BufferedReader bin = new BufferedReader(in);

            int ncontigs;                   // count number of contigs
            int c = 0;                       // number of sequences in the file
            int ch;
            String line;

            ncontigs = ncont();

            for (line = bin.readLine(); line != null; line = bin.readLine()) {
                if (line.startsWith(">")) c++;
            }

            bin.close();
            in.close();
            in = new FileReader(infile);
            bin = new BufferedReader(in);

            // Zero headers also count as complete, so a headerless file is read as one sequence.
            if (c < 2) {                      // if there is only 1 sequence
                _complete = true;             // it is a chromosomal sequence
                fill(bin, index);
            } else {
                 // chromosome is a gss contig collection
                bin.mark(100000);
                // Reads one character only to detect end of file, then resets so the contig's fill
                // starts at the header.
                while ((ch = bin.read()) != -1) {
                    bin.reset();
                    // Contig numbers continue after contigs already held, e.g. with two held the
                    // next id is _id + "_3".
                    ncontigs++;
                    String id = new StringBuffer().append(_id).
                                append("_").append(ncontigs).toString();
                    Contig cont = new Contig(id); // open new contig
                    cont.setChromosome(this);    // set its chromosome
                    cont.setGenome(_genome);     // link it to genome
                    cont.fill(bin, index);       // fill it
                    bin.reset();
                    _contigs.add(cont);          // save this contig
                    // A contig collection's size is the sum of its contig sizes.
                    _size += cont.size();
                    bin.mark(1000);
                }
            }

            bin.close();
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }


    /**
     * Null for a complete chromosome. Otherwise a shallow copy, so callers cannot change the list.
     */
    public final ArrayList getContigs() {
        if (isComplete()) return null;
        return (ArrayList) _contigs.clone();
    }


    public final int nContigs() {
        return ncont();
    }


    public boolean treatAsEukaryote() {
        return _genome.isEukaryote();
    }

}
