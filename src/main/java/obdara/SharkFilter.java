/*
 * Drops overlapping predicted genes whose protein translations resemble an overlapping gene. It
 * walks each complete chromosome, or the contigs of an incomplete one, and marks each gene
 * asserted. It then compares that gene against the other asserted genes in its span whose score is
 * no greater. clash writes both proteins as FASTA files in the temp directory, builds a BLAST
 * database from the second, runs blastp and reads the first HSP identity count. Temp files have
 * fixed names, so two runs must not share one temp directory at the same time.
 */
package obdara;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Iterator;

public class SharkFilter {
    private String _sharktemp;
    private String _blastall;
    private String _blasthome;
    private String _specid;
    private Genome _species;
    private String _output;
    
    public SharkFilter (String st, String bl, String out, String specid)
    {
        _sharktemp = st;
        _blasthome = bl;
        _blastall = _blasthome + File.separator + "blastall";
        _output = out;
        _specid = specid;
    }

    /**
     * The log file is named from the constructor's species ID, but the header line uses the
     * genome's own ID, which replaces it.
     */
    public void filter (Genome gen) throws Exception
    {
        PrintWriter out = new PrintWriter(new FileWriter(_output + File.separator + _specid + ".filter.log"));
        _species = gen;
        _specid = _species.getID();
        out.println("ObdaRa filter log: " + _specid);
        out.println("");
        
        ArrayList chroms = _species.getAllGeneticElements();
        ArrayList allges = new ArrayList();
        for(Iterator i = chroms.iterator(); i.hasNext();)
        {
            // Every element returned must be a Chromosome, or the cast throws.
            Chromosome c = (Chromosome) i.next();
            if (c.isComplete())
                allges.add(c);
            else
                allges.addAll(c.getContigs());
        }
        
        for (Iterator i = allges.iterator(); i.hasNext();)
        {
            GeneticElement ge = (GeneticElement) i.next();
            ArrayList genes = ge.getGenes();
            for (Iterator j = genes.iterator(); j.hasNext();)
            {
                Gene g = (Gene) j.next();
                // A gene is asserted before its overlaps are checked, so genes already passed
                // serve as references; a de-asserted gene no longer does.
                g.setAsserted(true);
                String gt = g.getTranslation();
                int a = g.getStart();
                int b = g.getEnd();
                ArrayList overlap = ge.getGenes(a, b);
                if (overlap.size() > 0) {
                    for (Iterator k = overlap.iterator(); k.hasNext();) {
                        Gene g2 = (Gene) k.next();
                        // The span query can return g itself, which equals excludes. The score
                        // test only lets g yield to a gene scoring no higher.
                        if (!g2.equals(g) && g2.isAsserted() && g2.getScore() <= g.getScore()) {
                            String gt2 = g2.getTranslation();
                            if (clash(gt, gt2)) {
                                out.println("de-asserting " + g.getID() + " in favour of " + g2.getID());
                                Profile p = g.getProfile();
                                p.removeGene(g);
                                ge.removeGene(g);
                                g.setAsserted(false);
                                // One clash is enough; g is already removed from its profile and
                                // element.
                                break;
                            }
                            
                        }
                    }
                }
            }
        }
        out.close();
    }
    
    /**
     * Returns true only when the first HSP has more than 20 identical positions, for example 21
     * but not 20. A failed file write returns false. A BLAST failure or a missing hit leaves ident
     * at 0, which also gives false.
     */
    private boolean clash (String gt, String gt2)
    {
        int ident = 0;
        
        String pf1 = _sharktemp + File.separator + "prot1.fasta";
        File pfile1 = new File(pf1);
        try {
            FileWriter pfw = new FileWriter(pfile1);
            pfw.write(">p1\n" + gt);
            pfw.close();
        }
        catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        
        String pf2 = _sharktemp + File.separator + "prot2.fasta";
        File pfile2 = new File(pf2);
        try {
            FileWriter pfw = new FileWriter(pfile2);
            pfw.write(">p2\n" + gt2);
            pfw.close();
        }
        catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        
        try {
            Runtime rt = Runtime.getRuntime();
            // Each argument is handed on as it is, so that paths reach the program unquoted.
            Process pid = rt.exec(new String[] {_blasthome + File.separator + "formatdb", "-i", pfile2.getAbsolutePath(), "-p", "T", "-l", _sharktemp + File.separator + "formatdb.log"});
            pump(pid).close();            
            // Options are an E-value cutoff of 1, XML output (-m 7) and no low-complexity filter,
            // which the tag parsing below depends on.
            pid = rt.exec(new String[] {_blastall, "-p", "blastp", "-i", pfile1.getAbsolutePath(), "-d", pfile2.getAbsolutePath(), "-e", "1", "-o", _sharktemp + File.separator + "bl2.out", "-m", "7", "-F", "F"});
            pump(pid).close(); 
            File blastf = new File(_sharktemp + File.separator + "bl2.out");
            FileReader in = new FileReader(blastf);
            BufferedReader bin = new BufferedReader(in);
            String line = null;
            while((line = bin.readLine()) != null)
            {
                line = line.trim();
                if (line.startsWith("<Hsp_identity>")) {
                    // The tag is 14 characters long. "<Hsp_identity>35</Hsp_identity>" leaves
                    // "35</Hsp_identity>", and the next '<' at index 2 yields 35.
                    line = line.substring(14);
                    int index = line.indexOf('<');
                    ident = Integer.parseInt(line.substring(0, index));
                    break;
                }
            }
            bin.close();
            in.close();
        }
        catch (Exception e) {
            System.out.println("failed clash");
            e.printStackTrace();
        }        
        
        if (ident > 20)
            return true;
        else
            return false;
    }
    
    /**
     * Copies the program's standard output into shark.tmp in 128-byte chunks until the stream
     * ends, pausing 5 ms per chunk. It then destroys the process and returns a stream over the
     * copy. Callers close that stream at once, relying on the drain to hold them until the output
     * stream ends. A read error ends the copy silently.
     */
    private InputStream pump (Process p) throws Exception {
        InputStream is = p.getInputStream();
        OutputStream os = null;
        File junk = new File(_sharktemp + File.separator + "shark.tmp");
        try {
            os = new FileOutputStream(junk);
        }
        catch	(FileNotFoundException e) { }
        byte[] buf = new byte[128];
        int length;
        try {
        while ((length = is.read(buf)) > 0) {
            os.write(buf, 0, length);
            try {
                Thread.sleep(5);
            }
            catch (InterruptedException e) { }
        }
        }
        catch (IOException e) { }
        is.close();
        os.close();
        p.destroy();
        return new FileInputStream(junk);
    }
    
}
