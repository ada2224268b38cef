/*
 * Builds one status sentence from a lock condition and an online condition and sets it as the
 * tooltip of every added component. Text changes only when refresh is called; refresh reads both
 * conditions once and gives all components the same string.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;

public class TooltipGroup {
    private final List components;
    private final String name;
    private final Condition lockedCondition;
    private final Condition onlineCondition;

    public TooltipGroup(String name, Condition lockedCondition, Condition onlineCondition) {
        components = new ArrayList();
        this.name = name;
        this.lockedCondition = lockedCondition;
        this.onlineCondition = onlineCondition;
    }

    public void refresh() {
        String tooltipText = buildTooltip();
        for(Iterator iterator = components.iterator(); iterator.hasNext();) {
            JComponent component = (JComponent)iterator.next();
            component.setToolTipText(tooltipText);
        }

    }

    public void addComponent(JComponent component) {
        components.add(component);
    }

    private String buildTooltip() {
        // Lock condition true: with name East and online true this gives "East is locked online.";
        // with online false it gives the wrapped-ring sentence.
        if(lockedCondition.evaluate()) {
            if(onlineCondition.evaluate())
                return (new StringBuffer()).append(name).append(" is locked online.").toString();
            else
                return (new StringBuffer()).append("Ring is wrapped because ").append(name).append(" is locked offline.").toString();
        }
        // Lock condition false: with online true this gives "East is online."; otherwise it gives
        // the wrapped-ring sentence.
        if(onlineCondition.evaluate())
            return (new StringBuffer()).append(name).append(" is online.").toString();
        else
            return (new StringBuffer()).append("Ring is wrapped because ").append(name).append(" offline.").toString();
    }
}
