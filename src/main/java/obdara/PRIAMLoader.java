package obdara;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.StringTokenizer;

import org.apache.regexp.RE;
import org.apache.regexp.RESyntaxException;

/**
 *  <code>PRIAMLoader</code> loads PRIAM profiles, enzyme
 *  models and rules into memory. It uses profile library,
 *  <code>*.chd</code> extension, for profiles, and
 *  a rules file for rules.
 *
 */

public class PRIAMLoader {
    
    private Hashtable profiles;
    private Hashtable enzymes;

    /**
     * Both tables are shared with the caller and filled in place: profile id to Profile, and EC to
     * ProteinModel.
     */
    public PRIAMLoader(Hashtable p, Hashtable e) { 
        profiles = p;
        enzymes = e;
    }


    /**
     * Each *.chd file name, minus its extension, is a profile id. Profiles whose ids give the same
     * EC share one ProteinModel, created on first use.
     */
    public void loadProfiles(File f) throws Exception {

        // obtain profiles list
        String plist[] = f.list(new FilenameFilter() {
                public boolean accept(File dir, String name) {
                    return name.endsWith(".chd");
                }
            });

        String id = null;
        String ec = "";
        Profile p = null;
        ProteinModel pm;

        try {
            RE ec_re = new RE("p(.*)");  // format used in EC numbers
                                         // in PRIAM profile id's


            for (int i = 0; i < plist.length ; i++) {
                int z = plist[i].lastIndexOf('.');
                id = plist[i].substring(0, z); // get profile ID
                p = new Profile(id);            // create profile
                profiles.put(id,p);           // store profile 

                if (ec_re.match(id)) {
                    ec = ec_re.getParen(1);   // extract EC code
                } else {
                    ec = new StringBuffer().append("#").append(id).toString();
                }

                if (enzymes.containsKey(ec)) {
                    pm = (ProteinModel)enzymes.get(ec); // retrieve eprops
                } else {                                   // if doesn't exist
                    pm = new ProteinModel(ec);           // create  eprops
                    enzymes.put(ec,pm);                   // store eprops
                }

                pm.addProfile(p);                    // store profile in eprops
            }

          } catch(RESyntaxException e) {
              throw new Exception(e);
          }

    }


    /**
     * Each line holds OR-joined groups of AND-joined profile ids. A missing file is skipped, and
     * the fallback below still runs.
     */
    public void loadRules(File f) throws Exception {

        if (f.exists()) {
            FileReader in = new FileReader(f);
            BufferedReader bin = new BufferedReader(in);

            String id = null;
            String ec = "";
            Profile p = null;

            try {
                RE pr_re = new RE("(\\d+p\\S+)");
                RE ec_re = new RE("p(.*)");  // format used in EC numbers
                                             // in PRIAM profile id's

                String line = bin.readLine();
                if (line != null) do {
                    // The delimiters are the single characters 'O' and 'R', not the word, so ids
                    // must contain neither. Likewise "AND" splits on 'A', 'N' and 'D'.
                    StringTokenizer or_st =
                        new StringTokenizer(line,"OR");

                    while (or_st.hasMoreTokens()) { // while there
                                                    // are OR-connected rules

                        String or_tok = or_st.nextToken();
                        StringTokenizer and_st =
                            new StringTokenizer(or_tok,"AND");
                        ArrayList fs = new ArrayList();

                        while (and_st.hasMoreTokens()) { // while there are
                                                         // AND-connected keys

                            String and_tok = and_st.nextToken();
                            // Takes the first "digits p non-space" run as the id, and the text
                            // after its first 'p' as the EC.
                            pr_re.match(and_tok.trim()); // trim spaces and
                                                         // get keys
                            id = pr_re.getParen(1).trim();
                            ec_re.match(id);
                            ec = ec_re.getParen(1).trim();
                            p = (Profile)profiles.get(id);
                            fs.add(p);            // store profile
                        }

                        // The model is looked up by the EC of the group's last key; a group whose
                        // EC has no loaded profiles is skipped.
                        ProteinModel pm = (ProteinModel)enzymes.get(ec);
                        if (pm != null) pm.addRule(fs); // store profiles
                    }
                } while ((line = bin.readLine()) != null);

            } catch(RESyntaxException e) {
                throw new Exception(e);
            } finally {
                bin.close();
                in.close();
            }
        }

        // where no rules were found, all profiles are connected by
        // OR
        Collection fs = enzymes.values();
        ProteinModel pm;
        // Models with no rules get one single-profile rule per profile, so any one profile is
        // enough.
        for (Iterator i = fs.iterator(); i.hasNext(); ) {
            pm = (ProteinModel)i.next();
            if (pm.nRules() == 0) {               // if no rules
                ArrayList profs = pm.getProfiles();
                ArrayList r;
                for (Iterator j = profs.iterator(); j.hasNext(); ) {
                    r = new ArrayList();
                    r.add(j.next());              // create an OR rule for
                                                  // every profile
                    pm.addRule(r);               // save rule in enzyme
                }
            }
        }

    }

}
