package talrolin.baukasten;

import symantec.itools.awt.shape.Circle;

// Formen, mit denen der Benutzer Kanten zwischen zwei RKWrappers setzt

public class EdgeCreationPoint extends Circle {
    
    /**
     * Owner and corner are fixed at construction and tell which wrapper and corner this point
     * belongs to.
     */
    private RKWrapper owner;
    private int corner;

    public EdgeCreationPoint(RKWrapper owner, int corner) {
        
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
