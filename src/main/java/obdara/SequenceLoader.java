/*
 * Builds a genome's sequence collections from a single file or from a directory tree. A plain file
 * becomes one chromosome carrying the genome's own ID. For a directory, each file inside a
 * subdirectory named EST, GSS, organelle or chromosome becomes one object of the matching type.
 * Its ID is the genome ID, a type tag and the file's 1-based position in the listing. Each object
 * is added to the genome before fill reads the file with the shared index.
 */
package obdara;

import java.io.File;
import java.util.Hashtable;

public class SequenceLoader {
    private Genome _genome;
    private Hashtable _index;
    
    public SequenceLoader (Genome g, Hashtable index)
    {
        _genome = g;
        _index = index;
    }
    
    /**
     * If any fill throws, the objects added so far stay in the genome, and the remaining files are
     * not read.
     */
    public void load (File f) throws Exception {
        if (!f.isDirectory()) {
            Chromosome c = new Chromosome();
            c.setID(_genome.getID());
            _genome.addChromosome(c);
            c.fill(f.getAbsolutePath(), _index);            
        }
        else {
            // File.listFiles guarantees no order, so which file gets which numbered ID can differ
            // between platforms.
            File[] plist = f.listFiles();
            
            // each subdirectory holds one kind of sequence set, chosen by its name
            
            for (int i = 0; i < plist.length; i++) {
                // Plain files lying directly in the top directory, and subdirectories with any
                // other name, are skipped.
                if (plist[i].isDirectory()) {
                    // Every entry is passed to fill, including any nested subdirectory.
                    File[] nlist = plist[i].listFiles();
                    if (plist[i].getName().equals("EST")) {
                        for (int j = 0; j < nlist.length; j++) {
                            ESTset e = new ESTset();
                            // For a genome ID G, the third file listed under EST gets the ID
                            // G_EST_3.
                            e.setID(_genome.getID() + "_EST_" + (j + 1));
                            _genome.addESTset(e);
                            e.fill(nlist[j].getAbsolutePath(), _index);
                        }
                    }
                    else if (plist[i].getName().equals("GSS")) {
                        for (int j = 0; j < nlist.length; j++) {
                            GSSset g = new GSSset();
                            g.setID( _genome.getID() + "_GSS_" + (j + 1));
                            _genome.addGSSset(g);
                            g.fill(nlist[j].getAbsolutePath(), _index);
                        }                        
                    }
                    else if (plist[i].getName().equals("organelle")) {
                        for (int j = 0; j < nlist.length; j++) {
                            Organelle o = new Organelle();
                            o.setID(_genome.getID() + "_org_" + (j + 1));
                            _genome.addOrganelle(o);
                            o.fill(nlist[j].getAbsolutePath(), _index);
                        }
                    }
                    else if (plist[i].getName().equals("chromosome")) {
                        for (int j = 0; j < nlist.length; j++) {
                            Chromosome c = new Chromosome();
                            c.setID(_genome.getID() + "_chrom_" + (j + 1));
                            _genome.addChromosome(c);
                            c.fill(nlist[j].getAbsolutePath(), _index);
                        }
                    }
                }
            }
            
        }
    }
}
