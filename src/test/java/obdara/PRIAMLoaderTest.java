/*
 * Checks that PRIAMLoader, given a folder of empty .chd profile files and a rules file, fills a
 * table of profiles keyed by profile id and a table of models keyed by EC number. It also checks
 * that each rule line becomes OR-separated rules of AND-joined profiles. The static helper load
 * writes the fixtures and calls loadProfiles before loadRules, and the model, filter and output
 * tests reuse it.
 */
package obdara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Hashtable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Loading PRIAM profiles into models, and rules into those models.
 */
public class PRIAMLoaderTest {

    /**
     * Each test gets a new empty folder, so the files that load writes never carry over between
     * tests.
     */
    @Rule
    public TemporaryFolder _tmp = new TemporaryFolder();

    /**
     * Filled by load; JUnit makes a new instance for each test, so each test starts with empty
     * tables.
     */
    private Hashtable _profiles = new Hashtable();
    private Hashtable _enzymes = new Hashtable();


    /**
     * Loads empty profiles 100p1.1.1.1, 200p1.1.1.1, 300p1.1.1.1 and 400p2.2.2.2, then the given
     * rules, or a missing rules file when rules is null.
     */
    static PRIAMLoader load(File dir, Hashtable profiles, Hashtable enzymes, String rules)
                            throws Exception {
        File chd = new File(dir, "profiles");
        chd.mkdir();
        String[] ids = {"100p1.1.1.1", "200p1.1.1.1", "300p1.1.1.1", "400p2.2.2.2"};
        for (int i = 0; i < ids.length; i++) {
            new File(chd, ids[i] + ".chd").createNewFile();
        }
        // This file is not a .chd file and adds no profile, which is why the first test counts
        // exactly four.
        new File(chd, "notes.txt").createNewFile();
        File rf = new File(dir, "rules");
        // With rules null nothing is written, and loadRules is handed a path that does not exist.
        if (rules != null) Files.write(rf.toPath(), rules.getBytes());
        PRIAMLoader loader = new PRIAMLoader(profiles, enzymes);
        loader.loadProfiles(chd);
        loader.loadRules(rf);
        return loader;
    }


    @Test
    public void profilesOfOneECShareAModelAndRulesJoinThem() throws Exception {
        // Read as (100p AND 200p) OR 300p: OR starts a new rule, and AND adds a profile to the
        // current one.
        load(_tmp.getRoot(), _profiles, _enzymes, "100p1.1.1.1 AND 200p1.1.1.1 OR 300p1.1.1.1\n");

        assertEquals(4, _profiles.size());
        assertEquals(2, _enzymes.size());
        ProteinModel m = (ProteinModel) _enzymes.get("1.1.1.1");
        assertEquals(3, m.nProfiles());
        assertSame(m, ((Profile) _profiles.get("200p1.1.1.1")).getModel());

        ArrayList rules = m.getRules();
        assertEquals(2, rules.size());
        ArrayList and = (ArrayList) rules.get(0);
        assertEquals(2, and.size());
        assertSame(_profiles.get("100p1.1.1.1"), and.get(0));
        assertSame(_profiles.get("200p1.1.1.1"), and.get(1));
        assertSame(_profiles.get("300p1.1.1.1"), ((ArrayList) rules.get(1)).get(0));

        // 2.2.2.2 has no rule line, so it gets one rule per profile
        ArrayList single = ((ProteinModel) _enzymes.get("2.2.2.2")).getRules();
        assertEquals(1, single.size());
        assertSame(_profiles.get("400p2.2.2.2"), ((ArrayList) single.get(0)).get(0));
    }


    @Test
    public void aMissingRulesFileGivesOneRulePerProfile() throws Exception {
        load(_tmp.getRoot(), _profiles, _enzymes, null);

        ArrayList rules = ((ProteinModel) _enzymes.get("1.1.1.1")).getRules();
        assertEquals(3, rules.size());
        for (int i = 0; i < rules.size(); i++) {
            assertEquals(1, ((ArrayList) rules.get(i)).size());
        }
    }


    @Test
    public void aRuleForAnECWithNoProfilesIsSkipped() throws Exception {
        load(_tmp.getRoot(), _profiles, _enzymes, "500p9.9.9.9\n100p1.1.1.1\n");

        assertEquals(2, _enzymes.size());
        assertEquals(1, ((ProteinModel) _enzymes.get("1.1.1.1")).nRules());
        assertEquals(1, ((ProteinModel) _enzymes.get("2.2.2.2")).nRules());
    }

}
