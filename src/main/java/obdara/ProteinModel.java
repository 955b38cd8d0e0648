package obdara;

import java.util.ArrayList;
import java.util.Iterator;

/**
 *  <code>ProteinModel</code> is the PRIAM representation of
 *  enzyme and non-enzymatic protein models. In general, a
 *  protein model is composed of a collection of profiles
 *  connected by AND and OR boolean operators.
 *
 */

public class ProteinModel {


    protected String _id;
    protected ArrayList _profiles = new ArrayList();
    protected ArrayList _rules = new ArrayList();
    protected ArrayList _links = new ArrayList();

    public ProteinModel(String id) {
        _id = id;
    }


    public String getID() {
        return _id;
    }


    /**
     * Sets the back reference so the profile knows its model.
     */
    public void addProfile(Profile p) {
        p.setModel(this);
        _profiles.add(p);
    }


    public void addProfiles(ArrayList s) {
        for (Iterator i = s.iterator(); i.hasNext(); ) {
            Profile c = (Profile)i.next();
            addProfile(c);
        }
    }


    public ArrayList getProfiles() {
        return (ArrayList) _profiles.clone();
    }


    public int nProfiles() {
        return _profiles.size();
    }


    public void clearRules() {
        _rules.clear();
    }


    /**
    * Adds a rule to the enzyme model. A rule is a list of
    * profiles joined by logical AND.
    */
    public void addRule(ArrayList r) {
        _rules.add(r);
    }


    public ArrayList getRules() {
        return (ArrayList) _rules.clone();
    }


    public int nRules() {
        return _rules.size();
    }


    /**
     * A list of lists, one per profile, in profile order.
     */
    public ArrayList getGenes(Genome sp) {
        ArrayList gs = new ArrayList();
        Profile p;
        for (Iterator i = _profiles.iterator(); i.hasNext(); ) {
            p = (Profile)i.next();
            gs.add(p.getGenes(sp));
        }
        return gs;
    }


    /**
     * Rules are joined by OR and profiles within a rule by AND. A rule with no profiles passes,
     * and no rules gives false.
     */
    public boolean exists(Genome sp, double ev) { // enzyme exists?
        boolean flag;

        for (Iterator i = _rules.iterator(); i.hasNext(); ) {

            ArrayList fs = (ArrayList)i.next();
            flag = true;

            for (Iterator j = fs.iterator(); j.hasNext(); ) {

                Profile p = (Profile)j.next();
                flag = flag && p.exists(sp, ev);

                if (!flag) {
                    break;
                }
            }

            if (flag) { // if any rule supports this enzyme,
                return true; // it does exist
            }
        }

        return false;
    }


    /**
     * A rule's score is its worst (largest) profile e-value, and the model's score is the best
     * (smallest) passing rule. For example, rules {1e-5, 1e-20} and {1e-10} score 1e-5 and 1e-10,
     * giving 1e-10. Returns 1000.0 if no rule passes.
     */
    public double score(Genome sp) {
        double s = 1000.0;
        double rulescore;
        double pscore;
        boolean flag;

        for (Iterator i = _rules.iterator(); i.hasNext(); ) {

            rulescore = 0.0;
            ArrayList fs = (ArrayList)i.next();
            flag = true;

            for (Iterator j = fs.iterator(); j.hasNext(); ) {

                Profile p = (Profile)j.next();
                // Existence here uses no threshold, unlike exists(sp, ev).
                flag = flag && p.exists(sp);

                if (!flag) {
                    break;
                }

                // obtener puntaje de rule en genoma:
                // maximo puntaje de profiles
                pscore = p.score(sp);
                if (pscore > rulescore) {
                    rulescore = pscore;
                }
            }

            if (flag) {
                // obtener score de enzyme en genoma:
                // minimo puntaje de todas rules
                if (rulescore < s) {
                    s = rulescore;
                }
            }

        }
        return s;
    }


    public void addLink(String s) {
        _links.add(s);
    }


    public void clearLinks() {
        _links.clear();
    }


    public String[] getLinks() {
        String[] links = new String[_links.size()];
        for (int i = 0; i < _links.size(); i++) {
            links[i] = (String) _links.get(i);
        }

        return links;
    }

}
