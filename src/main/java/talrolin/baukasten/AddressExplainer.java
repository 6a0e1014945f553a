/*
 * Splits the address-bus value into the tag, index and byte fields of a cache address and shows
 * each field in decimal and binary, with bit-number labels under the fields. setParameters works
 * out field widths and masks from RAM size, cache size, line size and associativity, then
 * refreshes the bit labels. setAddress only stores the value; activate decodes it with the current
 * masks, so both should be set before activate is called. deactivate puts placeholder words back
 * in the fields. While lock is in effect, activate and deactivate both do nothing until unlock.
 */
package talrolin.baukasten;

import java.awt.Event;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

public class AddressExplainer extends Panel {

    private Rechner parent;
    private int address;
    private int ramSize;
    private int cacheSize;
    private int lineSize;
    private int associativity;
    private int addressWidth;
    private int tagWidth;
    private int indexWidth;
    private int byteWidth;
    private int tagMask;
    private int indexMask;
    private int byteMask;
    private boolean activated;
    private boolean activationLocked;

    Label addressLabel;
    TextField tagAreaBin;
    TextField indexAreaBin;
    TextField byteAreaBin;
    Label byteLower;
    Label byteUpper;
    Label indexLower;
    Label indexUpper;
    Label tagLower;
    Label tagUpper;
    TextField tagArea;
    TextField indexArea;
    TextField byteArea;
    Label addressBinLabel;
    Label titleLabel;

    public AddressExplainer(Rechner par) {
        parent = par;

        // y1 is the decimal row and y2 the binary row; field x positions are shifted by lWidth -
        // 84, so with lWidth 82 everything moves 2 pixels left of the base offsets.
        int y1 = 14, y2 = 40, h = 25, lWidth = 82;

        setLayout(null);
        setSize(266, 84);
        addressLabel = new Label("", Label.RIGHT);
        addressLabel.setFont(new Font("Dialog", Font.BOLD, 10));
        add(addressLabel);
        addressLabel.setBounds(0, y1, lWidth, h);
        tagArea = new TextField(9);
        tagArea.setFont(new Font("Dialog", Font.BOLD, 10));
        add(tagArea);
        tagArea.setBounds(91 + lWidth - 84, y1, 77, h);
        indexArea = new TextField(5);
        indexArea.setFont(new Font("Dialog", Font.BOLD, 10));
        add(indexArea);
        indexArea.setBounds(168 + lWidth - 84, y1, 49, h);
        byteArea = new TextField(5);
        byteArea.setFont(new Font("Dialog", Font.BOLD, 10));
        add(byteArea);
        byteArea.setBounds(217 + lWidth - 84, y1, 49, h);
        addressBinLabel = new Label("", Label.RIGHT);
        addressBinLabel.setFont(new Font("Dialog", Font.BOLD, 10));
        add(addressBinLabel);
        addressBinLabel.setBounds(0, y2, lWidth, h);
        tagAreaBin = new TextField(9);
        tagAreaBin.setFont(new Font("Dialog", Font.BOLD, 10));
        add(tagAreaBin);
        tagAreaBin.setBounds(91 + lWidth - 84, y2, 77, h);
        indexAreaBin = new TextField(5);
        indexAreaBin.setFont(new Font("Dialog", Font.BOLD, 10));
        add(indexAreaBin);
        indexAreaBin.setBounds(168 + lWidth - 84, y2, 49, h);
        byteAreaBin = new TextField(5);
        byteAreaBin.setFont(new Font("Dialog", Font.BOLD, 10));
        add(byteAreaBin);
        byteAreaBin.setBounds(217 + lWidth - 84, y2, 49, h);
        byteLower = new Label("0");
        byteLower.setFont(new Font("Helvetica", Font.PLAIN, 10));
        add(byteLower);
        byteLower.setBounds(252, 65, 14, 13);
        byteUpper = new Label("0");
        byteUpper.setFont(new Font("Helvetica", Font.PLAIN, 10));
        add(byteUpper);
        byteUpper.setBounds(224, 65, 14, 13);
        indexLower = new Label("1");
        indexLower.setFont(new Font("Helvetica", Font.PLAIN, 10));
        add(indexLower);
        indexLower.setBounds(203, 65, 14, 13);
        indexUpper = new Label("2");
        indexUpper.setFont(new Font("Helvetica", Font.PLAIN, 10));
        add(indexUpper);
        indexUpper.setBounds(175, 65, 14, 13);
        tagLower = new Label("3");
        tagLower.setFont(new Font("Helvetica", Font.PLAIN, 10));
        add(tagLower);
        tagLower.setBounds(154, 65, 14, 13);
        tagUpper = new Label("7");
        tagUpper.setFont(new Font("Helvetica", Font.PLAIN, 10));
        add(tagUpper);
        tagUpper.setBounds(98, 65, 14, 13);
        titleLabel = new Label("Wert des Adreßbusses");
        add(titleLabel);
        titleLabel.setBounds(91, 0, 147, 13);
        setBackground(((Rechner) parent).RULER_COLOR);
        tagArea.setEditable(false);
        indexArea.setEditable(false);
        byteArea.setEditable(false);
        tagAreaBin.setEditable(false);
        indexAreaBin.setEditable(false);
        byteAreaBin.setEditable(false);
        // Computes widths, masks and bit labels once so the panel is consistent before any real
        // configuration; the text fields stay empty until activate or deactivate runs.
        setAddress(-1);
        setParameters(1, 1, 1, 1);
        activated = false;
        activationLocked = false;
    }

    /**
     * Zero insets let the null layout place children exactly at the bounds given in the
     * constructor.
     */
    public Insets insets() {
        return new Insets(0, 0, 0, 0);
    }

    public boolean handleEvent(Event event) {
        return super.handleEvent(event);
    }

    public void activate() {
        if (!activationLocked) {
            activated = true;
            // Each field is masked and then shifted down to bit 0. Example with masks 224, 28 and
            // 3 and address 182: tag is 160 shifted right by indexWidth + byteWidth, index is 20
            // shifted right by byteWidth, and byte is 182 & 3 = 2.
            int t = (address & tagMask) >> (indexWidth + byteWidth);
            int i = (address & indexMask) >> byteWidth;
            int b = address & byteMask;
            // Each field's count of possible values, passed to Rechner.expandToString along with
            // the value.
            int tMax = (int) Math.pow(2, tagWidth);
            int iMax = (int) Math.pow(2, indexWidth);
            int bMax = lineSize;
            int addressMax = ramSize;
            addressLabel.setText(Rechner.expandToString(address, addressMax) + " =");
            addressBinLabel.setText(Rechner.expandToString(address, addressMax, 2) + " =");
            // A field with no bits is blanked, not shown as 0.
            if (byteWidth <= 0) {
                byteArea.setText("");
                byteAreaBin.setText("");
            }
            else {
                byteArea.setText(Rechner.expandToString(b, bMax));
                byteAreaBin.setText(Rechner.expandToString(b, bMax, 2));
            }
            if (indexWidth <= 0) {
                indexArea.setText("");
                indexAreaBin.setText("");
            }
            else {
                indexArea.setText(Rechner.expandToString(i, iMax));
                indexAreaBin.setText(Rechner.expandToString(i, iMax, 2));
            }
            tagArea.setText(Rechner.expandToString(t, tMax));
            tagAreaBin.setText(Rechner.expandToString(t, tMax, 2));
        }
    }

    public void deactivate() {
        if (!activationLocked) {
            activated = false;
            tagArea.setText("TAG");
            indexArea.setText("INDEX");
            byteArea.setText("BYTE");
            tagAreaBin.setText("");
            indexAreaBin.setText("");
            byteAreaBin.setText("");
            addressLabel.setText("");
            addressBinLabel.setText("");
        }
    }

    /**
     * Bit numbers count up from 0: the byte field sits lowest, index above it, and tag on top.
     * Example: byteWidth 2, indexWidth 3, tagWidth 3 gives byte 1..0, index 4..2, tag 7..5.
     */
    private void setBitLabels() {
        if (byteWidth <= 0) {
            byteLower.setText("");
            byteUpper.setText("");
        }
        else {
            byteLower.setText("0");
            byteUpper.setText(String.valueOf(byteWidth - 1));
        }
        if (indexWidth <= 0) {
            indexLower.setText("");
            indexUpper.setText("");
        }
        else {
            indexLower.setText(String.valueOf(byteWidth));
            indexUpper.setText(String.valueOf(indexWidth + byteWidth - 1));
        }
        tagLower.setText(String.valueOf(indexWidth + byteWidth));
        tagUpper.setText(String.valueOf(tagWidth + indexWidth + byteWidth - 1));
    }

    public void setAddress(int adr) {
        address = adr;
    }

    public void setParameters(int rSize, int cSize, int lSize, int assoc) {
        ramSize = rSize;
        cacheSize = cSize;
        lineSize = lSize;
        associativity = assoc;
        addressWidth = Rechner.log(ramSize, 2);
        // Each doubling of associativity halves the number of sets, so bits leave the index and
        // join the tag.
        tagWidth = addressWidth + Rechner.log(associativity, 2) - Rechner.log(cacheSize, 2);
        byteWidth = Rechner.log(lineSize, 2);
        indexWidth = addressWidth - tagWidth - byteWidth;
        // These masks assume sizes that are powers of two. Example: RAM 256 and cache 32 give
        // tagMask 224 (bits 7..5), lineSize 4 gives byteMask 3, and indexMask is 32 - 1 - 3 = 28
        // (bits 4..2).
        tagMask = ramSize - cacheSize;
        byteMask = lineSize - 1;
        indexMask = cacheSize - 1 - byteMask;

        // bei Assoziativität wandern die oberen Index-Bits in den Tag
        int assocMask = (indexMask + byteMask) / associativity;
        assocMask = indexMask + byteMask - assocMask;
        tagMask += assocMask;
        indexMask -= assocMask;

        // The labels must be rebuilt here because every width can change with new parameters.
        setBitLabels();
    }

    /**
     * Freezes the current display against activate and deactivate calls until unlock.
     */
    public void lock() {
        activationLocked = true;
    }

    public void unlock() {
        activationLocked = false;
    }
}
