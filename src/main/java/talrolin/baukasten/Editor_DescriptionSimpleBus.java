/*
 * Extends the bus's coordinate description with an ordered list of edge descriptions that are
 * looked up by label. The bus always has four coordinate slots. areConstantsOnly and
 * changeReferences handle the bus slots first and then every edge, so a bus counts as fixed only
 * when all its edges are fixed too.
 */
package talrolin.baukasten;

import java.util.Vector;

/**
 * Beschreibung eines Busses fuer den Editor, einschliesslich der
 * Beschreibungen seiner Kanten.
 */

public class Editor_DescriptionSimpleBus extends Editor_Description {
	public Editor_DescriptionSimpleBus(RKWrapper owner) {
		super(4, owner);
	}

    private SimpleBus busSource = null;
	private Vector edgeDescriptions = new Vector(10,1);

	public boolean isHorizontalBus() {
		// An evaluated width of 0 means not horizontal; any other width, even a negative one,
		// counts as horizontal.
		if (evaluateWidth() == 0) return false;
		else return true;
	}
	
	public void addEdge(Editor_DescriptionSimpleEdge dse) {
		edgeDescriptions.addElement(dse);
	}
	
	/**
	 * Removes only the first edge with that label; an unknown label changes nothing.
	 */
	public void removeEdge(String edgeLabel) {
		for (int i=0; i<edgeDescriptions.size(); i++) {
			Editor_DescriptionSimpleEdge dse = (Editor_DescriptionSimpleEdge) edgeDescriptions.elementAt(i);
			if (dse.getLabel().equals(edgeLabel)) {
				edgeDescriptions.removeElementAt(i);
				break; }}
	}
	
	public Editor_DescriptionSimpleEdge getEdge(String edgeLabel) {
		Editor_DescriptionSimpleEdge dse = null;
		int i;
		for (i=0; i<edgeDescriptions.size(); i++) {
			dse = (Editor_DescriptionSimpleEdge) edgeDescriptions.elementAt(i);
			if (dse.getLabel().equals(edgeLabel)) break; }
		// The index reaches the size only when no label matched, which yields null.
		if (i<edgeDescriptions.size()) return dse;
		
		return null;
	}
	
	public Vector getEdges() {
		// Returns the list itself, so changes the caller makes alter this bus's edges.
		return edgeDescriptions;
	}
	
	public int getNumberOfEdges() {
		return edgeDescriptions.size();
	}
	
	public String[] getEdgeLabels() {
		String[] labels = new String[edgeDescriptions.size()];
		// Labels follow the order in which edges were added.
		for (int i=0; i<labels.length; i++)
			labels[i] = ((Editor_DescriptionSimpleEdge) edgeDescriptions.elementAt(i)).getLabel();
		return labels;
	}
	
	public boolean areConstantsOnly() {
		if (!super.areConstantsOnly()) return false;
		for (int i=0; i<edgeDescriptions.size(); i++) {
			Editor_DescriptionSimpleEdge dse = (Editor_DescriptionSimpleEdge) edgeDescriptions.elementAt(i);
			if (!dse.areConstantsOnly()) return false; }
		return true;
	}
	
	public void changeReferences(RKWrapper oldComponent, RKWrapper newComponent, String deletedEdge) {
		super.changeReferences(oldComponent, newComponent, deletedEdge);
		
		for (int i=0; i<edgeDescriptions.size(); i++) {
			((Editor_DescriptionSimpleEdge) edgeDescriptions.elementAt(i)).changeReferences(oldComponent, newComponent, deletedEdge); }
	}
}
