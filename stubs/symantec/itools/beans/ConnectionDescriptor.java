// Stand-in for the symantec.itools library class symantec.itools.beans.ConnectionDescriptor, written from its callers.
package symantec.itools.beans;

/**
 * Describes one connection point of a bean for a visual builder: kind ("input" or "output"),
 * value type (e.g. "void", "int", "Color"), a third descriptor field ("" when unknown), the code
 * template (with %name% for the bean and %arg% for the argument) and the text shown for it.
 */
public class ConnectionDescriptor {

    public ConnectionDescriptor(String kind, String type, String third, String codeTemplate,
            String displayText) {
        this.kind = kind;
        this.type = type;
        this.third = third;
        this.codeTemplate = codeTemplate;
        this.displayText = displayText;
    }

    private final String kind;
    private final String type;
    private final String third;
    private final String codeTemplate;
    private final String displayText;
}
