/*
 * Treats a GSS set as eukaryotic exactly when its genome is.
 */
package obdara;

public class GSSset extends Chromosome {

    public boolean treatAsEukaryote() {
        return _genome.isEukaryote();
    }

}
