/*
 * A text varbind: getValue returns the stored value as text, and setValue stores a string as
 * ISO-8859-1 bytes, one byte per character.
 */
package unnamed;

import java.nio.charset.StandardCharsets;

/**
 * A text value, sent as its bytes.
 */
public class Response extends OctetStringVarbind {

    public Response(Destination context, int objectId, int instance) {
        super(context, objectId, instance);
    }

    public Response(Destination context, int objectId, Oid instance) {
        super(context, objectId, instance);
    }

    public String getValue() {
        return getValueText();
    }

    public void setValue(String value) {
        setBytes(value.getBytes(StandardCharsets.ISO_8859_1));
    }
}
