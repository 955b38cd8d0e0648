import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Hashtable;

import obdara.Gene;
import obdara.GeneticElement;
import obdara.Genome;
import obdara.PRIAMLoader;
import obdara.Profile;
import obdara.SequenceLoader;
import obdara.SharkFilter;
import obdara.SharkOutput;

/**
 *  Uses the library as its callers do: loads a genome and the PRIAM profiles and rules,
 *  attaches the genes that a profile search found, filters them and writes the results.
 *  The hits file stands for that search, one tab-separated line a gene: gene id, profile id,
 *  element id, start, end, e-value, protein.
 *
 *  Arguments: genome id, sequence file or folder, profile folder, rules file, hits file,
 *  BLAST folder, temp folder, output folder, e-value threshold.
 */
public class Example {

    public static void main(String[] args) throws Exception {
        new File(args[6]).mkdirs();
        new File(args[7]).mkdirs();

        Genome genome = new Genome(args[0]);
        genome.open(args[6] + File.separator + args[0] + ".seq");
        Hashtable index = new Hashtable();
        new SequenceLoader(genome, index).load(new File(args[1]));

        Hashtable profiles = new Hashtable();
        Hashtable enzymes = new Hashtable();
        PRIAMLoader loader = new PRIAMLoader(profiles, enzymes);
        loader.loadProfiles(new File(args[2]));
        loader.loadRules(new File(args[3]));

        BufferedReader hits = new BufferedReader(new FileReader(args[4]));
        String line;
        while ((line = hits.readLine()) != null) {
            String[] f = line.split("\t");
            Profile p = (Profile) profiles.get(f[1]);
            GeneticElement e = (GeneticElement) index.get(f[2]);
            int start = Integer.parseInt(f[3]);
            int end = Integer.parseInt(f[4]);
            Gene g = new Gene();
            g.setID(f[0]);
            g.setStart(start);
            g.setEnd(end);
            g.addExon(start, end);
            g.setScore(Double.parseDouble(f[5]));
            g.setTranslation(f[6]);
            g.setCDNA(e.get(Math.min(start, end), Math.max(start, end)));
            g.setProfile(p);
            p.addGene(g);
            e.addGene(g);
        }
        hits.close();

        new SharkFilter(args[6], args[5], args[7], args[0]).filter(genome);
        new SharkOutput(args[7], enzymes, null).output(genome, Double.parseDouble(args[8]));
        genome.close();
    }

}
