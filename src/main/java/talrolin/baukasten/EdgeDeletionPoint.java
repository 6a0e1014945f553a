package talrolin.baukasten;

import symantec.itools.awt.shape.Shape;

// Formen, mit denen der Benutzer Kanten zwischen zwei RKWrappers löscht

public class EdgeDeletionPoint extends Shape {
    
    /**
     * Owner and corner are fixed at construction and tell which wrapper and corner this point
     * belongs to.
     */
    private RKWrapper owner;
    private int corner;

    public EdgeDeletionPoint(RKWrapper owner, int corner) {
        
        super();
        this.owner = owner;
        this.corner = corner;      
    }

    public RKWrapper getOwner() {

        return owner;
    }


    public int getCorner() {

        return corner;
    }    
}
