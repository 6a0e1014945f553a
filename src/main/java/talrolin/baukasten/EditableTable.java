/*
 * Draws a grid of text cells on a canvas and repaints it from three layers of off-screen images.
 * The constructor draws the grid lines once into a background image. Each cell also gets its own
 * small image, and the whole table is composed into one more image. The setters change a cell's
 * text, colours or the font, clear the affected cell image and mark it and the table image stale,
 * so the next paint redraws only those cells and then re-composes the table. A mouse press on an
 * editable table turns the click point into a cell index and passes that cell's position to the
 * EditableMemory_Resource through showInputCell.
 */
package talrolin.baukasten;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

/********************************/
/* Table-based screen component */
/********************************/

public class EditableTable extends java.awt.Canvas {

    // variables
    private int numCols;
    private int numRows;
    private int numCells;
    private int cellWidth;
    private int cellHeight;
    
    private Rechner parent_rechner;
    private EditableMemory_Resource parent;

    /**
     * Holds the table's location and size, starting at 0,0 with numCols*cw by numRows*ch; the
     * mouse handler adds b.x and b.y to turn cell positions into positions in the parent.
     */
    private java.awt.Rectangle b;

    private java.lang.String[] text;
    private boolean editable;
    private java.awt.Font font;
    private java.awt.Color[] foreground;
    private java.awt.Color[] background;

    // used for caching
    private java.awt.Image[] cellCache;
    private java.awt.Graphics[] cellCacheGC;
    /**
     * False means the cell's text has not yet been drawn into its cell image; paint draws it and
     * sets the flag again.
     */
    private boolean[] cellCacheValid;
    private java.awt.Image imageCache;
    private java.awt.Graphics imageCacheGC;
    /**
     * While true, paint just copies imageCache and does not rebuild it.
     */
    private boolean imageCacheValid;
    /**
     * Holds only the fill and the grid lines; every rebuild copies it first, so lines never have
     * to be redrawn.
     */
    private java.awt.Image backgroundCache;


    // mouse event handling

    static class EventHandler extends java.awt.event.MouseAdapter {

        private EditableTable table;

        EventHandler(EditableTable table) {
            super();
            this.table = table;
        }

        public void mousePressed(java.awt.event.MouseEvent event) {
            // AWT sets META_MASK for right-button presses, so only presses without it open the
            // input cell.
            if((event.getModifiers() & java.awt.event.InputEvent.META_MASK) == 0){
              if(table.isEditable()){
                java.awt.Rectangle b = table.getBounds();
                int cellWidth = table.getCellWidth();
                int cellHeight = table.getCellHeight();
                // Coordinates are relative to the canvas, so with cellWidth 40 a press at x 95
                // gives column 2.
                int col = event.getPoint().x / cellWidth;
                int row = event.getPoint().y / cellHeight;
                // With numCols 4, cellHeight 20, row 1 and col 2, this passes cell index 6 at
                // b.x+80, b.y+19.
                table.getEditableMemory_Resource().showInputCell(b.x + col * cellWidth, b.y + row * cellHeight-1, row * table.getNumCols() + col);
              }
            }
        }
    } // static class EventHandler


    // constructor
    public EditableTable(int cols, int rows, int cw, int ch,  Rechner rpar , EditableMemory_Resource par) {
        numCols = cols;
        numRows = rows;
        numCells = numCols*numRows;
        cellWidth = cw;
        cellHeight = ch;
	parent_rechner = rpar;
        parent = par;

        b = new java.awt.Rectangle(0, 0, numCols*cw, numRows*ch);
        font = Rechner.DIALOGFONT;

        foreground = new java.awt.Color[numCells];
        background = new java.awt.Color[numCells];
        text = new java.lang.String[numCells];

        cellCache = new java.awt.Image[numCells];
        cellCacheGC = new java.awt.Graphics[numCells];
        cellCacheValid = new boolean[numCells];

        for (int i = 0; i < numCells; i++) {
            foreground[i] = Color.black;
            background[i] = parent_rechner.BACKGROUND;
            text[i] = new java.lang.String("");
            // Cell images are 4 pixels smaller than the cell and are drawn at offset 2, which
            // leaves a 2-pixel frame for the bevel lines.
            cellCache[i] = parent_rechner.createImage(cellWidth - 4, cellHeight - 4);
            cellCacheGC[i] = cellCache[i].getGraphics();
            cellCacheGC[i].setFont(this.font);
            cellCacheGC[i].setColor(foreground[i]);
            cellCacheValid[i] = false;
        }

        editable = true;

        imageCache = parent_rechner.createImage(b.width, b.height);
        imageCacheGC = imageCache.getGraphics();
        imageCacheValid = false;

        backgroundCache = parent_rechner.createImage(b.width, b.height);

        // Four passes of 1-pixel lines form each cell's bevel. With cellWidth 40, the first column
        // gets vertical lines at x 0 (medium grey), 1 (black), 38 (light grey) and 39 (white).
        java.awt.Graphics g = backgroundCache.getGraphics();
        g.setColor(parent_rechner.BACKGROUND);
        g.fillRect(0, 0, b.width, b.height);
    
        
        int width = b.width;
        int height = b.height;


        g.setColor(Color.black);   
        int x=1;
        int y=1;
        int row;
        int col;
        // horizontale Linien links oben
        for (row = 0; row < numRows; row++) {
            g.fillRect(0,y, width, 1);
           
            y=y+cellHeight;
        }
        
     
        
        // vertikale Linien links oben
        for (col = 0; col < numCols; col++) {
            g.fillRect(x,0,1,height);
            
            x=x+cellWidth;
        }
        
       
        
        // horizontal Linien rechts unten
        g.setColor(Rechner.LIGHT_GREY);
        // x and y must be reset here because the earlier loops leave them past the last cell.
        x=cellWidth-2;
        y=cellHeight-2;
        for (row = 0; row < numRows; row++) {
            g.fillRect(0,y, width, 1);
            
            y=y+cellHeight;
        }
        
     
        
        // vertikale Linien rechts unten
        for (col = 0; col < numCols; col++) {
            g.fillRect(x,0, 1, height);
            
            x=x+cellWidth;
        }
        
        // horizontale Linien links oben
         g.setColor(Rechner.MEDIUM_GREY); 
         x=0;
         y=0;
         
        for (row = 0; row < numRows; row++) {  
            g.fillRect(0,y, width, 1);
            
            y=y+cellHeight;
        }
        
    
        
        // vertikale Linien links oben
        for (col = 0; col < numCols; col++) {
            g.fillRect(x,0, 1, height);
            
            x=x+cellWidth;
            
        }
        
       
        
        // horizontale Linien rechts unten
        g.setColor(Color.white);
        x=cellWidth-1;
        y=cellHeight-1;
        for (row = 0; row < numRows; row++) {
            g.fillRect(0,y, width, 1);
            
            y=y+cellHeight;
        }
        
   
        
        // vertikale Linien rechts unten
        for (col = 0; col < numCols; col++) {
            g.fillRect(x,0,1,height);
            
            x=x+cellWidth;
        }
        
      
       


        setBackground(parent_rechner.BACKGROUND);

        setForeground(java.awt.Color.black);

        EventHandler eventHandler = new EventHandler(this);
        this.addMouseListener(eventHandler);
    }


    public void paint(java.awt.Graphics g) {
        
        
        // Rebuild: lay down the grid, draw the text of any stale cell into its image, then copy
        // every cell image into the table image.
        if(!this.imageCacheValid) {
            this.imageCacheGC.drawImage(this.backgroundCache, 0, 0, parent_rechner);
            int x = 0;
            int y = 0;
            int i = 0;
            for(int row = 0; row < numRows; row++) {
                for(int col = 0; col < numCols; col++) {
                    if(!this.cellCacheValid[i]) {
                        // The baseline sits 6 pixels above the bottom of the cell image. Nothing
                        // clears the image here, so old text disappears only because the setters
                        // fill the cell with its background before marking it stale.
                        cellCacheGC[i].drawString(text[i], 2, cellHeight -6);
                        cellCacheValid[i] = true;
                    }
                    imageCacheGC.drawImage(cellCache[i], x+2, y+2, parent_rechner);
                    i++;
                    x += cellWidth;
                }
                x = 0;
                y += cellHeight;
            }
            this.imageCacheValid = true;
            g.drawImage(imageCache, 0, 0, parent_rechner);
        } else {
            g.drawImage(imageCache, 0, 0, parent_rechner);
        }
        // The parent is validated after every paint, including the cached path.
        parent.validate();
    }


    // Paint without clearing the background first to avoid flicker
    public void update(java.awt.Graphics g) {
        paint(g);
    }


    public java.awt.Dimension preferredSize() {
        return minimumSize();
    }


    public java.awt.Dimension minimumSize() {
        return new java.awt.Dimension(b.width, b.height);
    }


    /**
     * Keeps b in step with the real position so getBounds and the mouse handler use the new
     * origin.
     */
    public void setLocation(int x, int y) {
        b = new java.awt.Rectangle(x, y, b.width, b.height);
        super.setLocation(x,y);
    }


    /**
     * Either test replaces b, so afterwards b always equals the arguments.
     */
    public void setBounds(int x, int y, int width, int height) {
        if(x != b.x || y != b.y) {
            b = new java.awt.Rectangle(x, y, width, height);
        }
        if(width != b.width || height != b.height) {
            b = new java.awt.Rectangle(x, y, width, height);
        }
        super.setBounds(x, y, width, height);
    }


    public void setSize(int width, int height) {
        if(width != b.width || height != b.height) {
            b = new java.awt.Rectangle(b.x, b.y, width, height);
        }
        super.setSize(width, height);
    }


    public void setSize(Dimension d) {
        setSize(d.width, d.height);
    }


    // Set the text of a cell
    public synchronized void setText(int cell, String newText) {
        // The cell index is not range-checked, so an index outside 0 to numCells-1 throws
        // ArrayIndexOutOfBoundsException.
        if(!text[cell].equals(newText)) {
            this.cellCacheValid[cell] = false;
            this.imageCacheValid = false;
            text[cell] = newText;
            cellCacheGC[cell].setColor(background[cell]);
            // The fill rectangle is 2 pixels larger than the cell image in each direction, so it
            // covers the whole image and clears the old text.
            cellCacheGC[cell].fillRect(0, 0, cellWidth-2, cellHeight-2);
            cellCacheGC[cell].setColor(foreground[cell]);
        }
    }


    // Get the text of a cell
    public String getText(int cell) {
        return text[cell];
    }


    // Set the font of the table
    public synchronized void setFont(java.awt.Font newFont) {
      // A changed font stales every cell, because the text must be redrawn in the new font at the
      // next paint.
      if(!font.equals(newFont)) {
          for(int i = 0; i < numCells; i++) {
              this.cellCacheValid[i] = false;
              this.imageCacheValid = false;
              cellCacheGC[i].setFont(newFont);
              cellCacheGC[i].setColor(background[i]);
              cellCacheGC[i].fillRect(0, 0, cellWidth-2, cellHeight-2);
              cellCacheGC[i].setColor(foreground[i]);
          }
          font = newFont;
          super.setFont(newFont);
      }
    }


    // Set the foreground color of a cell
    public synchronized void setForeground(int cell, java.awt.Color color) {
        // Only red, green and blue are compared, so a colour that differs just in alpha counts as
        // unchanged and is ignored.
        if(foreground[cell].getGreen() != color.getGreen() ||
        foreground[cell].getRed() != color.getRed() ||
        foreground[cell].getBlue() != color.getBlue()) {
            this.cellCacheValid[cell] = false;
            this.imageCacheValid = false;
            // Sets the colour that the next drawString in paint uses for this cell.
            cellCacheGC[cell].setColor(color);
            foreground[cell] = color;
        }
    }


    // Set the background color of a cell
    public synchronized void setBackground(int cell, java.awt.Color color) {
        if(background[cell].getGreen() != color.getGreen() ||
        background[cell].getRed() != color.getRed() ||
        background[cell].getBlue() != color.getBlue()) {
            this.cellCacheValid[cell] = false;
            this.imageCacheValid = false;
            // The cell is filled with the new colour and the pen is set back to the foreground, so
            // paint redraws the text on the new fill.
            background[cell] = color;
            cellCacheGC[cell].setColor(background[cell]);
            cellCacheGC[cell].fillRect(0, 0, cellWidth-2, cellHeight-2);
            cellCacheGC[cell].setColor(foreground[cell]);
        }
    }


    // Enable or disable editing of the cells
    public void setEditable(boolean enabled) {
        this.editable = enabled;
	// Turning editing off also hides any input cell the parent is showing.
	if (!editable){
          parent.hideInputCell();
        }
    }


    public boolean isEditable() {
        return editable;
    }


    /**
     * Returns the stored rectangle itself, whose x and y come from setLocation, setBounds or the
     * 0,0 default.
     */
    public Rectangle getBounds() {
        return b;
    }


    /**
     * The cell index is split into row and column: with numCols 4, cell 6 is row 1, column 2, at
     * b.x+2*cellWidth, b.y+cellHeight.
     */
    public Rectangle getBounds(int cell) {
        int row = cell/numCols;
        int col = cell%numCols;
        return new Rectangle(b.x + col*cellWidth, b.y + row*cellHeight, cellWidth, cellHeight);
    }


    /**
     * Takes a point relative to the table, unlike getBounds(cell), which adds the table's origin;
     * with cellWidth 40, cellHeight 20 and numCols 4, point (95, 30) gives cell 6.
     */
    public int whichCell(Point p) {
        int col = p.x/cellWidth;
        int row = p.y/cellHeight;
        return row*numCols + col;
    }


    public int getCellWidth() {
        return cellWidth;
    }


    public int getCellHeight() {
        return cellHeight;
    }


    private EditableMemory_Resource getEditableMemory_Resource() {
       return parent;
    }


    public int getNumCols() {
        return numCols;
    }


    public int getNumRows() {
       return numRows;
    }

} // class EditableTable
