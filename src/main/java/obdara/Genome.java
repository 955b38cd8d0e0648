/*
 * Holds the genetic elements of one organism in four lists (chromosomes, organelles, GSS sets and
 * EST sets) and owns the shared sequence file they are written to. open creates the FileWriter and
 * resets the write offset. Each element's fill then writes its bases through getFileWriter and
 * advances the offset through getPointer and setPointer. Later reads open a fresh FileReader with
 * getFileReader and skip to the element's stored offset, so open must run before any element is
 * filled and close after the last one.
 */
package obdara;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

/**
 *  A <code>Genome</code> is a collection of genetic elements;
 *  actually, of Chromosomes.
 */

public class Genome {

    protected String _filename;
    protected FileWriter _fw;
    protected ArrayList _chromosomes = new ArrayList();
    protected ArrayList _organelles = new ArrayList();
    protected ArrayList _gss = new ArrayList();
    protected ArrayList _est = new ArrayList();
    /**
     * Defaults to eukaryote; chromosomes and GSS sets consult this flag, while organelles and EST
     * sets ignore it.
     */
    protected boolean _euk = true; // is this eukaryote?
    private String _id;
    /**
     * Counts every character written so far, headers and newlines included, so it equals the
     * offset where the next element's text starts.
     */
    private long _pointer; // current write position in the sequence file;
                                 // used to read sequences


    public long getPointer() {
        return _pointer;
    }


    public void setPointer(long p) {
        _pointer = p;
    }


    /**
     * Creates a new genome
     */
    public Genome(String id) {
        _id = id;
    }


    public String getID() {
        return _id;
    }


    public void open(String fname) throws IOException {
        _filename = fname;
        _fw = new FileWriter(_filename);
        _pointer = 0;
    }


    public FileWriter getFileWriter() {
        return _fw;
    }


    /**
     * Each call opens a new reader at the start of the file, which the caller must close; if
     * opening fails, the stack trace is printed and null is returned.
     */
    public FileReader getFileReader() {
        FileReader fr = null;
        try {
            fr = new FileReader(_filename);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return fr;
    }


    public void close() {
        try {
            _fw.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    public void setEukaryote(boolean e) {
        _euk = e;
    }


    public boolean isEukaryote() {
        return _euk;
    }


    /**
     * Sums the stored base counts of all four lists; headers and whitespace are not counted, since
     * fill counts only sequence characters.
     */
    public int size() {
        int size = 0;
        GeneticElement c;

        for (Iterator i = _chromosomes.iterator(); i.hasNext(); ) {
            c = (GeneticElement)i.next();
            size += c.size();
        }

        for (Iterator i = _organelles.iterator(); i.hasNext(); ) {
            c = (GeneticElement)i.next();
            size += c.size();
        }

        for (Iterator i = _est.iterator(); i.hasNext(); ) {
            c = (GeneticElement)i.next();
            size += c.size();
        }

        for (Iterator i = _gss.iterator(); i.hasNext(); ) {
            c = (GeneticElement)i.next();
            size += c.size();
        }

        return size;
    }


    public final ArrayList getChromosomes() {
        return (ArrayList) _chromosomes.clone();
    }


    /**
     * Sets the back-reference first so the chromosome can reach this genome's writer and eukaryote
     * flag when it is filled.
     */
    public final boolean addChromosome(Chromosome c) {
        c.setGenome(this);
        return _chromosomes.add(c);
    }


    public final void clearChromosomes() {
        _chromosomes.clear();
    }


    public final int nChromosomes() {
        return _chromosomes.size();
    }


    public final ArrayList getOrganelles() {
        return (ArrayList) _organelles.clone();
    }


    public final boolean addOrganelle(Organelle c) {
        c.setGenome(this);
        return _organelles.add(c);
    }


    public final void clearOrganelles() {
        _organelles.clear();
    }


    public final int nOrganelles() {
        return _organelles.size();
    }


    public final ArrayList getESTsets() {
        return (ArrayList) _est.clone();
    }


    public final boolean addESTset(ESTset c) {
        c.setGenome(this);
        return _est.add(c);
    }


    public final void clearESTsets() {
        _est.clear();
    }


    public final int nESTsets() {
        return _est.size();
    }


    public final ArrayList getGSSsets() {
        return (ArrayList) _gss.clone();
    }


    public final boolean addGSSset(GSSset c) {
        c.setGenome(this);
        return _gss.add(c);
    }


    public final void clearGSSsets() {
        _gss.clear();
    }


    public final int nGSSsets() {
        return _gss.size();
    }


    /**
     * Returns a new list in the order chromosomes, organelles, GSS sets, EST sets.
     */
    public final ArrayList getAllGeneticElements() {
        ArrayList all = new ArrayList();
        all.addAll(_chromosomes);
        all.addAll(_organelles);
        all.addAll(_gss);
        all.addAll(_est);

        return all;
    }

}
