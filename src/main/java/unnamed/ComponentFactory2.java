/*
 * Maps each CertificateKeys value to a newly built input component. createComponent dispatches on
 * the key, and any key it doesn't recognise goes to createDefault. Several builders fetch
 * companion components by key through find and cast them to the role they need, so a lookup that
 * returns another type fails with ClassCastException. Text and check fields also get a listener
 * bound to the factory's item source and config source.
 */
package unnamed;

/** Creates GUI components for certificate keys.
  */
public abstract class ComponentFactory2 extends ComponentFactory {

    public ComponentFactory2(LicenseResources resources, ItemSource itemSource, Enclosure enclosure, ConfigSource configSource, Binding binding, PairedUnit pairedUnit) {
        super(resources, itemSource, enclosure, configSource, binding, pairedUnit);
    }

    /** Create a GUI component for the specified key. Keys not handled here
      * are passed to createDefault.
      * @param key the key of a config setting
      * @param description a description for the created component
      * @return the created component
      */
    public final StateListener2 createComponent(CertificateKeys key, String description) {
        // Keys are compared with ==, so a branch matches only the shared constant itself; any
        // other key, null included, falls through to createDefault.
        StateListener2 component = null;
        if (key == CertificateKeys.TEXT) {
            component = createTextField(description);
        } else if (key == CertificateKeys.NUMBER) {
            component = createNumberField(description);
        } else if (key == CertificateKeys.LIST) {
            component = createListField(description);
        } else if (key == CertificateKeys.SELECT) {
            component = createSelectField(description);
        } else if (key == CertificateKeys.CHECK) {
            component = createCheckField(description);
        } else if (key == CertificateKeys.CHANNEL_GROUP){
            component = createIpField(description);
        } else if (key == CertificateKeys.TABLE) {
            component = createTableField(description);
        } else {
            component = createDefault(key, description);
        }
        return component;
    }

    /**
     * The text field is paired with the component found under SELECT. Its TextFieldListener is
     * built over the same description, item source and config source as the field, so edits reach
     * those sources.
     */
    private StateListener2 createTextField(String description) {
        SelectField selectField = (SelectField) find(CertificateKeys.SELECT);
        TextFieldComponent tfc = new TextFieldComponent(description, selectField);
        tfc.addListener(new TextFieldListener(description, getItemSource(), getConfigSource(), tfc));
        return tfc;
    }

    private final StateListener2 createCheckField(String description) {

        CheckField chf = new CheckField(description, getBinding());
        chf.addListener(new CheckFieldListener(description, getItemSource(), getConfigSource(), chf));
        return chf;
    }

    /**
     * The number field reads and writes through the item source, config source and binding
     * directly, with no separate listener, and its maximum is fixed at 4000.
     */
    private StateListener2 createNumberField(String description) {
        NumberField nf = new NumberField(getItemSource(), getConfigSource(), getBinding());
        nf.setLabel(description);
        nf.setMaxValue(4000);
        return nf;
    }

    /**
     * List and table fields take the same two collaborators: the SELECT component as their list
     * source and the NUMBER component as their value source.
     */
    private StateListener2 createListField(String description) {
        ListSource list = (ListSource) find(CertificateKeys.SELECT);
        ValueSource value = (ValueSource) find(CertificateKeys.NUMBER);
        return new ListField(description, list, value);
    }

    /**
     * The select field draws its registry from the ITEM_REGISTRY component and its options from
     * the CHECK component.
     */
    private StateListener2 createSelectField(String description) {
        ItemRegistry registry = (ItemRegistry) find(CertificateKeys.ITEM_REGISTRY);
        SelectOptions options = (SelectOptions) find(CertificateKeys.CHECK);
        return new SelectField(description, registry, options);
    }

    /**
     * The CHANNEL_GROUP key yields a ChannelGroup bound to the same item source, config source and
     * binding as the number field.
     */
    private StateListener2 createIpField(String description){
        return new ChannelGroup(description, getItemSource(), getConfigSource(), getBinding());
    }

    private StateListener2 createTableField(String description) {
        ListSource list = (ListSource) find(CertificateKeys.SELECT);
        ValueSource value = (ValueSource) find(CertificateKeys.NUMBER);
        return new TableField(description, list, value);
    }
}
