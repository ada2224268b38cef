package unnamed;

/**
 * Builds the HTML text of a table cell, line by line.
 */
public class HtmlBuilder {
    private final StringBuffer text = new StringBuffer();

    public void clear() {
        text.setLength(0);
    }

    public void open() {
        text.append("<html><table cellspacing=0 cellpadding=0>");
    }

    public void append(String[] parts) {
        for (int i = 0; i < parts.length; i++) {
            text.append(parts[i]);
        }
    }

    public void close() {
        text.append("</table></html>");
    }

    public String getText() {
        return text.toString();
    }

    /** The text in a cell of the given font size, bold or italic as asked. */
    public static String format(String text, boolean bold, boolean italic, int size) {
        String body = bold ? "<b>" + text + "</b>" : text;
        return "<td nowrap><font size=" + size + ">" + (italic ? "<i>" + body + "</i>" : body) + "</font></td>";
    }

    public static String openRow() {
        return "<tr>";
    }

    public static String closeRow() {
        return "</tr>";
    }

    public static String separator() {
        return "<td>&nbsp;&nbsp;</td>";
    }
}
