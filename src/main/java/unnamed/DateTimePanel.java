/*
 * Shows and edits two values held in a shared TerminalModel: the date-time bytes at index 0 and
 * the clock mode code at index 1. bindModel creates or reuses the model and reads it from the
 * terminal. Each content change calls showValues, which fills the field, the zone label and the
 * combo box. Text typed in the field is parsed in the terminal's zone and encoded back into bytes;
 * a combo box choice stores its mode code, except while showValues is filling the box.
 */
package unnamed;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * The Date/Time page: the terminal's date and time (a BinaryCodec date-time value, shown in the
 * terminal's zone) and its clock mode. Changes are written by File > Commit All.
 */
public class DateTimePanel extends BasePanel {
    static final int DATE_TIME_OID = 750, CLOCK_MODE_OID = 751;
    static final String PATTERN = "dd-MMM-yyyy HH:mm:ss";
    /**
     * A later panel on the same key reuses the model already registered under it.
     */
    private static final GroupKey KEY = new GroupKey(HelpConstants.TERMINAL, Keys.DATE_TIME);
    private final SavedState address;
    private final JTextField timeField = new JTextField(20);
    private final JLabel zoneLabel = new JLabel();
    private final JComboBox modeBox = new JComboBox(new Object[] {ClockMode.INTERNAL, ClockMode.EXTERNAL});
    private TerminalModel model;
    /**
     * Stays the local default zone until a value is shown; from then on it is the zone decoded
     * from the terminal's value.
     */
    private TimeZone zone = TimeZone.getDefault();
    /**
     * Set while showValues fills the combo box, so the action event that setSelectedItem fires
     * does not write the mode back.
     */
    private boolean updating;

    public DateTimePanel(SavedState address) {
        Checks.checkNotNull(address);
        this.address = address;
        timeField.setName("DateTimeField");
        modeBox.setName("ClockModeBox");
        setLayout(new GridBagLayout());
        setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        row(0, "Terminal date and time:", timeField);
        add(zoneLabel, new GridBagConstraints(2, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 6, 6, 0), 0, 0));
        row(1, "Clock mode:", modeBox);
        add(new FillerPanel(), new GridBagConstraints(0, 2, 3, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        // The time is stored both when Enter is pressed and when the field loses focus.
        timeField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                storeTime();
            }
        });
        timeField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                storeTime();
            }
        });
        modeBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (!updating && model != null && modeBox.getSelectedItem() != null) {
                    model.setValue(1, ((ClockMode) modeBox.getSelectedItem()).getCode());
                }
            }
        });
    }

    private void row(int y, String text, java.awt.Component field) {
        JLabel label = new JLabel(text);
        label.setLabelFor(field);
        add(label, new GridBagConstraints(0, y, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 6, 12), 0, 0));
        add(field, new GridBagConstraints(1, y, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 6, 0), 0, 0));
    }

    /** A date and time typed in the terminal's zone sets the value; text that is none shows the value again. */
    private void storeTime() {
        // Nothing is stored until a date-time has been read, since an empty value gives nothing to
        // compare with.
        if (model == null || model.getBytes(0).length == 0) {
            return;
        }
        SimpleDateFormat format = new SimpleDateFormat(PATTERN);
        format.setTimeZone(zone);
        // Non-lenient, so an out-of-range day or hour is rejected instead of being rolled into the
        // next unit.
        format.setLenient(false);
        try {
            Date date = format.parse(timeField.getText().trim());
            // The model is left untouched when the typed time equals the stored one, as happens
            // when focus leaves right after Enter already stored it.
            if (!date.equals(BinaryCodec.decodeDateTime(model.getBytes(0)).getDate())) {
                setTime(date, zone);
            }
        } catch (ParseException e) {
            // Text that does not parse is replaced by the stored value again.
            showValues();
        }
    }

    private void setTime(Date date, TimeZone timeZone) {
        if (model != null) {
            // Encoded with the zone the text was parsed in, which is the terminal's zone once a
            // value has been shown.
            model.setBytes(0, BinaryCodec.encodeDateTime(new TimeStamp(date, timeZone)));
            showValues();
        }
    }

    public GroupKey[] getDataKeys() {
        return new GroupKey[] {KEY};
    }

    public void bindModel(ComponentFactory factory) {
        // The model is made once, with the date-time and clock mode values at the indexes the rest
        // of the panel uses.
        if (factory.lookup(KEY) == null) {
            factory.register(KEY, new TerminalModel(new BaseParameter[] {
                new OctetStringVarbind(Destination.LOCAL, DATE_TIME_OID, 0),
                new IntegerVarbind(Destination.LOCAL, CLOCK_MODE_OID, 0)}));
        }
        model = (TerminalModel) factory.lookup(KEY);
        attach(factory);
        model.read(address);
    }

    public void onContentChanged(MonitorEvent source, ChangeEvent2 event) {
        showValues();
    }

    private void showValues() {
        updating = true;
        byte[] time = model.getBytes(0);
        // An empty date-time leaves the field and the zone label as they were.
        if (time.length > 0) {
            TimeStamp stamp = BinaryCodec.decodeDateTime(time);
            zone = stamp.getTimeZone();
            timeField.setText(DateFormatter.format(stamp.getDate(), PATTERN, zone, false));
            zoneLabel.setText(zone.getID());
        }
        try {
            // A mode code with no ClockMode clears the selection instead of showing a wrong mode.
            modeBox.setSelectedItem(ClockMode.fromValue(model.getValue(1)));
        } catch (IllegalArgumentException e) {
            modeBox.setSelectedItem(null);
        }
        updating = false;
    }
}
