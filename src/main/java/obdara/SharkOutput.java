/*
 * Writes one genome's results to five files named from its ID in the output directory. Enzymes are
 * visited in sorted key order. Each gets an XML enzyme element holding profile elements, which in
 * turn hold gene elements. The .prof file lists each profile's ID and its genes with scores,
 * closing each profile with "//". Only enzymes whose model passes exists with the given cutoff
 * reach the .ec list. GFF and protein FASTA are then written for every gene on complete
 * chromosomes or on contigs, and the XML document is written last.
 */
package obdara;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Iterator;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.XMLOutputter;

public class SharkOutput {
    private String _specid;
    private Genome _species;
    private String _output;
    private String _ver;
    private double _maxsig;
    private Hashtable _enzymes;
    
    public SharkOutput (String out, Hashtable en, String ver)
    {
        _output = out;
        _enzymes = en;
        _ver = ver;
    }
    
    public void output (Genome gen, double max) throws Exception
    {
        _species = gen;
        _specid = _species.getID();
        _maxsig = max;
        
        PrintWriter list = new PrintWriter(new FileWriter(_output + File.separator + _specid + ".ec"));
        PrintWriter xml = new PrintWriter(new FileWriter(_output + File.separator + _specid + ".xml"));
        PrintWriter prof = new PrintWriter(new FileWriter(_output + File.separator + _specid + ".prof"));
        PrintWriter gff = new PrintWriter(new FileWriter(_output + File.separator + _specid + ".gff"));
        PrintWriter faa = new PrintWriter(new FileWriter(_output + File.separator + _specid + ".faa"));
        
        Element root = new Element ("shark");
        // The profileset attribute appears only when a version string was given.
        if (_ver != null)
            root.setAttribute("profileset", _ver);
        
        // Keys must be Strings. They sort lexicographically, so "1.10.1" comes before "1.2.1"
        // because '1' is less than '2'.
        Object[] ecarray = _enzymes.keySet().toArray();
        Arrays.sort(ecarray);
        
        for (int i = 0; i < ecarray.length; i++)
        {
            String ec = (String) ecarray[i];
            ProteinModel pm = (ProteinModel) _enzymes.get(ec);
            Element ecel = new Element("enzyme");
            ecel.setAttribute("id", ec);
            root.addContent(ecel);
            
            // Unlike the XML and .prof output, which cover every enzyme, the .ec list is filtered.
            if (pm.exists(_species, _maxsig)) {
                list.println(ec + "\t" + pm.score(_species));
            }
            
            ArrayList profiles = pm.getProfiles();
            for (Iterator j = profiles.iterator(); j.hasNext();)
            {
                Profile p = (Profile) j.next();  
                Element profel = new Element("profile");
                profel.setAttribute("id", p.getID());
                ecel.addContent(profel);
                prof.println(p.getID());
                ArrayList gs = p.getGenes();
                for (Iterator k = gs.iterator(); k.hasNext(); )
                {
                    Gene g = (Gene) k.next();
                    profel.addContent(g.getElement());
                    prof.println (g.getID() + "\t" + g.getScore());
                }
                prof.println("//");
            }
        }
        
        // The .ec and .prof files are complete here; the XML writer stays open until the document
        // is output at the end.
        list.close();
        prof.close();
        
        ArrayList chroms = _species.getAllGeneticElements();
        ArrayList allges = new ArrayList();
        for(Iterator i = chroms.iterator(); i.hasNext();)
        {
            Chromosome c = (Chromosome) i.next();
            if (c.isComplete())
                allges.add(c);
            else
                allges.addAll(c.getContigs());
        }
        
        gff.println("##gff-version 2");
        gff.println("##source-version ObdaRa 1.0");
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH counts from zero, hence the +1. Fields are not zero-padded, so 09:05:07
        // prints as 9:5.7.
        gff.println("##date " + now.get(Calendar.YEAR) + "-" + (now.get(Calendar.MONTH) + 1) + "-" + now.get(Calendar.DATE) + " " + now.get(Calendar.HOUR_OF_DAY) + ":" + now.get(Calendar.MINUTE) + "." + now.get(Calendar.SECOND));
        for (Iterator i = allges.iterator(); i.hasNext();)
        {
            GeneticElement ge = (GeneticElement) i.next();
            ArrayList genes = ge.getGenes();
            for (Iterator j = genes.iterator(); j.hasNext();)
            {
                Gene g = (Gene) j.next();
                // print adds no line break, so each record's line ending must come from getGFF.
                gff.print(g.getGFF());
                // The gene's score is labelled as its E-value in the FASTA header.
                faa.println(">" + g.getID() + " E-value: " + g.getScore());
                faa.println(g.getTranslation());
            }
        }
        
        gff.close();
        faa.close();

        Document doc = new Document(root);
        XMLOutputter x = new XMLOutputter();
        x.setNewlines(true);
        x.setIndent("  ");
        x.output(doc, xml);
        xml.close();
    }
    
}
