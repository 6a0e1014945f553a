/*
 * Models one arrow of a state diagram from a source State to a destination State, labelled with
 * the tokens that trigger it. It is built either from states and tokens or from a stream that
 * yields only the destination id; in the second case resolveId must set the destination before
 * paint, stateValid or saveFile can use it. paint derives the line, arrowhead and label
 * coordinates from both states' bounds and stores them in fields that draw and remove reuse.
 */
import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

class Transition{

	private int dstId;
	private InputSignal tokens;
	private StringBuffer label;
	private int x1;
	private int y1;
	private int x2;
	private int y2;
	private int xa1;
	private int ya1;
	private int xa2;
	private int ya2;
	private int xat;
	private int yat;	
	private int xs;
	private int ys;
	private boolean willBeRemoved=false;
	private State dstState;
	private State srcState;

	public Transition(State src, State dst,InputSignal tokens){
		srcState=src;
		dstState=dst;
		this.tokens=tokens;
		if (dstState!=null)
			dstId=dstState.stateId();
		xat=yat=xa1=ya1=xa2=ya2=xs=ys=x2=y2=x1=y1=xat=0;
		
		makeLabel();
		
	}	

	/**
	 * Reads one byte as the destination id, and both end of stream and a failed read leave it at
	 * -1. The token list starts empty.
	 */
	public Transition(State src,FileInputStream fis){
		try{
			srcState=src;	
			dstState=null;
			xat=yat=xa1=ya1=xa2=ya2=xs=ys=x2=y2=x1=y1=xat=0;
			tokens=new InputSignal(20,1);
			makeLabel();
			dstId=fis.read();
		}catch (IOException e){
			dstId=-1;
		}
	}

	public boolean stateValid(){
		if (dstState==null ||
		   (! dstState.valid()) )
			return false;			
		else 
			return true;
	}

	
	

	public void paint(Graphics g){
		Rectangle ra=srcState.bounds();

		// A self-loop is a 270-degree arc in a state-sized box, starting half a height above the
		// state, whose left edge is the state's vertical centre line.
		if (this.dstState==this.srcState){

			x1=ra.x+ra.width/2;
			y1=ra.y-ra.height/2;	
			x2=x1+ra.width;
			y2=y1+ra.height;
			xs=x2-10;
			ys=y1+10;
			xat=x1+(x2-x1)/2;
			yat=y2;	
			xa1=x1+(x2-x1)/2+3;
			ya1=y2-7;	
			xa2=x1+(x2-x1)/2+7;
			ya2=y2+3;	
		}
		else {
			Rectangle rb	=dstState.bounds();

			int deltaX=Math.abs(rb.x-ra.x);
			int deltaY=Math.abs(rb.y-ra.y);

			// Tests, in order, whether the destination lies right, above, left or below; e.g.
			// source (0,0,40,20) and destination (100,10,40,20) pass the first test (100>=40,
			// 100>=10), giving a line from (40,10) to (100,20) and the label a quarter along at
			// (55,12). Placements that pass no test collapse the line to the origin.
			if ( (rb.x>=ra.x+ra.width) && (deltaX>=deltaY) )
			{
			
				x1=ra.x+ra.width;
				y1=ra.y+ra.height/2;
				x2=rb.x;
				y2=rb.y+rb.height/2;
				xa1=x2-5;
				ya1=y2-5;
				xa2=x2-5;
				ya2=y2+5;					
				xs=x1+(x2-x1)/4;
				ys=y1+(y2-y1)/4;
			}
			else {
				if ( (ra.y>=rb.y+rb.height) && ( deltaY>=deltaX ) ) {
					x1=ra.x+ra.width/2;
					y1=ra.y;	
					x2=rb.x+rb.width/2;
					y2=rb.y+rb.height;
					xa1=x2+5;
					ya1=y2+5;
					xa2=x2-5;
					ya2=y2+5;
					xs=x1+(x2-x1)/2;
					ys=y1+(y2-y1)/2;
				}
				else {
					if ( (ra.x>rb.x+rb.width) && ( deltaX>deltaY )){
						x1=ra.x;
						y1=ra.y+ra.height/2;	
						x2=rb.x+rb.width;
						y2=rb.y+rb.height/2;
						xa1=x2+5;
						ya1=y2+5;
						xa2=x2+5;
						ya2=y2-5;
						xs=x1+(x2-x1)/4*3;
						ys=y1+(y2-y1)/4*3;
					}
					else {
						if ( (rb.y>ra.y+ra.height) && (deltaY>deltaX) ){
							x1=ra.x+ra.width/2;
							y1=ra.y+ra.height;
			  
							x2=rb.x+rb.width/2;
							y2=rb.y;
							xa1=x2-5;
							ya1=y2-5;
							xa2=x2+5;
							ya2=y2-5;
							xs=x1+(x2-x1)/2;
							ys=y1+(y2-y1)/2;
						}
						else {
							ya2=xa2=y2=x2=ya1=xa1=y1=x1=0;
						}
					}
				}
			}
			xat=x2;
			yat=y2;
		}
		draw(g);
	}

	/**
	 * Redraws with the coordinates stored by the last paint, without recomputing them.
	 */
	public void remove(Graphics g){
		draw(g);
	}

	public void draw(Graphics g){
		if (this.srcState==this.dstState)
			g.drawArc(x1,y1,x2-x1,y2-y1,-90,270);
		else
			g.drawLine(x1,y1,x2,y2);
		g.drawLine(xat,yat,xa1,ya1);
		g.drawLine(xat,yat,xa2,ya2);
		makeLabel();
		g.drawString(label.toString(),xs,ys);
	}

	/**
	 * A transition holding the token "All" matches any non-null token.
	 */
	public boolean belongs(String tk){
		if (tk==null)
			return false;
		else if (tokens.indexOf("All") !=-1)
				return true;
			else if (tokens.indexOf(tk) != -1)
					return true;
				else
					return false;
	}

	public State destination(){
		return dstState;
	}


	public void addTokens(InputSignal t){
		for(int i = 0; i<t.size();i++){
			String s=(String)t.elementAt(i);
			if (! tokens.contains(s))
				tokens.addElement(s);
		}
		makeLabel();
	}

	public void renameToken(String toldname, String tnewname) {
		if (toldname!=null && tnewname!=null){
			if (tokens.contains(toldname)){
				tokens.setElementAt(tnewname,tokens.indexOf(toldname));
			}
		}
	}

	public boolean removeToken(String p){
		if (tokens.contains(p))
			tokens.removeElement(p);
		if (tokens.size()<=0)
			return true;
		else
			return false;
	}
	public InputSignal getTokens(){
		return tokens;
	}

	public void setRemovingStatus(){
		willBeRemoved=true;
	}

	public boolean getRemovingStatus(){
		return willBeRemoved;
	}

	/**
	 * Writes the destination id as one byte, since write keeps only the low 8 bits, matching the
	 * single-byte read of the stream constructor.
	 */
	public boolean saveFile(FileOutputStream fos){
		try{
			fos.write(dstState.stateId());
			// Each token follows behind BOI as a UTF string; State's reading constructor gives it
			// back to addTokens.
			DataOutputStream dos = new DataOutputStream(fos);
			for (int i = 0; i < tokens.size(); i++){
				dos.write(Machine.BOI);
				dos.writeUTF((String)tokens.elementAt(i));
			}
			return true;
		}catch (IOException e){ 
			return false;
		}
	}

	public void resolveId(StateIdResolver stateIdRes){
		if (dstState==null)
			dstState=stateIdRes.resolveId(dstId);
	}

	/**
	 * Tokens a and b give " a, b": a leading space, ", " after each token, then the last two
	 * characters cut. With no tokens the label is a single space, and "All" yields an empty label.
	 */
	private void makeLabel(){
		if (tokens.contains("All")){
			label = new StringBuffer("");
		}
		else{
			label = new StringBuffer(" ");
			for (int i = 0; i < tokens.size();i++) {
				label.append((String)tokens.elementAt(i));
				label.append(", ");
			}
			if (label.length() >= 2)
				label.setLength(label.length()-2);
		}
	}
}
