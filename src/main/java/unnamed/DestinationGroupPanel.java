/*
 * Keeps an ordered list of group panels with one selected by index, next to a tree built from the
 * nodes of the visible units. initialize() must run first: it makes a child panel and a tree node
 * for each non-hidden unit through the model context, registers both in a fresh NodeRegistry,
 * builds the tree, rebuilds the groups from the slots the child panels report, and then copies the
 * selected group's values into every node. Tree edits reach handleEvent through forwardEvent and
 * are written into the selected group. Adding, removing and selecting groups move the index,
 * refresh the node values and fire a change. unbind() detaches the listeners that initialize()
 * attached.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreePath;

public class DestinationGroupPanel extends BaseSettingsPanel
        implements PanelListener {

    /**
     * All units from the last initialize(), hidden ones included; panels holds only the child
     * panels of non-hidden units, and groups holds the GroupPanels in the order that selectedIndex
     * addresses.
     */
    private final List sources = new ArrayList();
    private final List panels = new ArrayList();
    private final List groups = new ArrayList();
    private final ChangeListener2 childListener = new ChildPanelListener(this, null);
    /**
     * Both keys are declared in declareKeys and used in initialize() to create, for each unit, its
     * child panel (TYPE_KEY) and its tree node (ITEM_KEY).
     */
    private static final ModelKey TYPE_KEY = new ModelKey(
            CertificateKeys.PANEL_KEY, LicenseResources.CATEGORY);
    private static final ModelKey ITEM_KEY = new ModelKey(
            CertificateKeys.NODE_KEY, LicenseResources.CATEGORY);
    private NodeRegistry nodeRegistry;
    /**
     * -1 means no group is selected; clampSelection pulls the index back into range after the list
     * changes.
     */
    private int selectedIndex = -1;
    private GroupTree tree = new GroupTree();

    private final NodeEventListener nodeListener = new NodeEventListener(this, null);

    /**
     * Maps each GroupNode to the PairedUnit it was created for; its key set is the node set that
     * updateSelection, collectPaths and unbind walk.
     */
    private final HashMap nodeSources = new HashMap();
    private final ChangeListener2 selectionListener = new NodeChangeListener(this, null);


    public DestinationGroupPanel(String title, ConfigSource2 source, ParentContext parent) {
        super(title, source, parent, true);
    }

    public JComponent[] getGroupComponents() {
        JComponent[] arr = new JComponent[groups.size()];
        for (int i = 0; i < groups.size(); i++) {
            arr[i] = getGroup(i).getComponent();
        }
        return arr;
    }

    /**
     * selectedGroup() runs only as a guard here, so the tree is handed out only while a group is
     * selected; otherwise IllegalStateException is thrown.
     */
    public JComponent getTree() {
        selectedGroup();
        return tree;
    }

    public JComponent getCurrentView() {
        return selectedGroup().getView();
    }

    public static JComponent getDefaultView() {
        return DefaultGroupPanel.createView();
    }

    /**
     * Any index outside the list, including -1, raises IndexOutOfBoundsException from the list,
     * which is turned into IllegalStateException.
     */
    private GroupPanel selectedGroup() {
        try {
            return getGroup(selectedIndex);
        } catch (IndexOutOfBoundsException e) {
        }
        throw new IllegalStateException("No selected destinition group");
    }

    /**
     * The group is disposed before it is removed. Removing the last of three groups (index 2)
     * leaves two, and clampSelection moves the index to 1; removing the only group leaves index 0
     * against an empty list, which clampSelection turns into -1. With no selection, groups.get(-1)
     * throws.
     */
    public void removeSelected() {
        GroupPanel group = (GroupPanel) groups.get(selectedIndex);
        group.dispose();
        groups.remove(selectedIndex);
        clampSelection();
        updateSelection();
        fireChanged();
    }

    /**
     * Fails once 30 groups exist; the new group takes the lowest free slot and is built before it
     * is added.
     */
    public void addGroup() {
        ArgChecks.checkArgument(canAddGroup(),
                "Can't add any more destination groups!");
        GroupPanel group = new DefaultGroupPanel(nextFreeSlot(), nodeRegistry);
        group.build();
        groups.add(group);
        // out of range on purpose: clampSelection() moves it to the new last group
        selectedIndex = 9999;
        clampSelection();
        fireChanged();
    }

    /**
     * Both checks run before any change; selecting the index that is already selected fires
     * nothing.
     */
    public void setSelectedIndex(int value) {
        ArgChecks.checkState(getGroupCount() > 0,
                "Attempt to set selection on emtpy list");
        ArgChecks.checkRange(value, 0, getGroupCount() - 1);
        if (selectedIndex != value) {
            selectedIndex = value;
            updateSelection();
            fireChanged();
        }
    }

    public int getGroupCount() {
        return groups.size();
    }

    public boolean canAddGroup() {
        // Caps the list at 30 groups, which also limits how far nextFreeSlot has to search.
        return getGroupCount() < 30;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Each node gets the selected group's value under its unit's NodeKey; with no selection the
     * nodes keep their current values.
     */
    private void updateSelection() {
        if (selectedIndex == -1) {
            return;
        }

        Iterator i = nodeSources.keySet().iterator();
        while (i.hasNext()) {
            GroupNode node = (GroupNode) i.next();
            PairedUnit unit = (PairedUnit) nodeSources.get(node);
            node.setValue(selectedGroup().valueFor(
                    NodeKey.fromId(unit.getDescriptor().getId())));
        }
        //expand the tree

        expandSelectedPaths();
    }

    /**
     * Node paths start below the panel tree's root, so each one is prefixed with that root. A node
     * path [a, b] becomes [root, a, b], and its parent [root, a] is expanded so that b shows.
     */
    private void expandSelectedPaths() {
        TreePath[] paths = collectPaths();
        tree.resetSelection();
        tree.setMode(2);
        if (paths != null && paths.length > 0) {
            for (int i = 0; i < paths.length; i++) {
                Object[] oa = new Object[paths[i].getPathCount() + 1];
                oa[0] = tree.getModel().getRoot();
                System.arraycopy(paths[i].getPath(), 0, oa, 1, paths[i].getPathCount());
                TreePath p = new TreePath(oa);
                tree.expandPath(p.getParentPath());
            }
        }
    }

    /**
     * Flattens the paths of all registered nodes; the order follows HashMap iteration, not tree
     * order.
     */
    private TreePath[] collectPaths() {
        ArrayList list = new ArrayList();
        Iterator i = nodeSources.keySet().iterator();
        while (i.hasNext()) {
            GroupNode node = (GroupNode) i.next();
            TreePath[] paths = node.getPaths();
            for (int k = 0; k < paths.length; k++) {
                list.add(paths[k]);
            }
        }
        return (TreePath[]) list.toArray(new TreePath[list.size()]);
    }

    /**
     * After the list is cleared, clampSelection sets a non-negative index to -1; an index that was
     * already -1 stays -1.
     */
    public void clearGroups() {
        for (int i = 0; i < groups.size(); i++) {
            GroupPanel g =
                    (GroupPanel) groups.get(i);
            g.dispose();
        }
        groups.clear();
        clampSelection();
        fireChanged();
    }

    /**
     * With no selected group there is nothing to cancel, so the IllegalStateException is
     * swallowed.
     */
    public void cancelEdit() {
        try {
            selectedGroup().cancelEdit();
        } catch (IllegalStateException e) {
        }
    }

    /**
     * Slots are collected from the child panels before the old groups are disposed. A surviving
     * index is kept if still in range, otherwise clamped, and no change event is fired here.
     */
    private void rebuildGroups() {
        SlotId[] ids = collectSlots();
        for (int i = 0; i < groups.size(); i++) {
            getGroup(i).dispose();
        }
        groups.clear();
        for (int i = 0; i < ids.length; i++) {
            groups.add(new DefaultGroupPanel(ids[i], nodeRegistry));
        }
        clampSelection();
    }

    /**
     * The HashSet drops slots reported by more than one child panel, and sorting fixes the group
     * order to SlotId order whatever order the panels report in.
     */
    private SlotId[] collectSlots() {
        Set ids = new HashSet();
        Iterator iter = panels.iterator();
        while (iter.hasNext()) {
            ChildPanel cp = (ChildPanel) iter.next();
            ids.addAll(cp.getSlots());
        }
        SlotId[] arr = (SlotId[]) ids.toArray(new SlotId[0]);
        Arrays.sort(arr);
        return arr;
    }

    private GroupPanel getGroup(int i) {
        return (GroupPanel) groups.get(i);
    }

    /**
     * Tries slot numbers 1, 2, 3 and so on; with groups on slots 1 and 3 it returns slot 2.
     */
    private SlotId nextFreeSlot() {
        int next = 1;
        SlotId part = createSlot(next);
        while (isSlotUsed(part)) {
            next++;
            part = createSlot(next);
        }
        return part;
    }

    /**
     * The cast works because this class adds only DefaultGroupPanel instances to groups.
     */
    private boolean isSlotUsed(SlotId id) {
        ArgChecks.checkNotNull(id);
        Iterator iter = groups.iterator();
        while (iter.hasNext()) {
            DefaultGroupPanel panel = (DefaultGroupPanel) iter.next();
            if (id.equals(panel.getSlotId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only the last part of the descriptor changes with next; the slot name and the trailing 1 are
     * the same for every slot made here.
     */
    private SlotId createSlot(int next) {
        UnitDescriptor d = UnitDescriptor.parse("0.0.0." + next);
        SlotName p = SlotName.of("slot1");
        return new SlotId(d, p, 1);
    }

    public void declareKeys(KeyRegistry r) {
        r.declare(new ModelKey[]{TYPE_KEY, ITEM_KEY});
    }

    /**
     * The order matters: nodeRegistry and nodeSources must be filled before buildTree reads them,
     * the groups must exist before updateSelection reads values, and hidden units stay in sources
     * without getting a panel or node.
     */
    public void initialize() {
        PairedUnit[] units = getUnits();
        sources.clear();
        sources.addAll(Arrays.asList(units));
        panels.clear();
        nodeRegistry = new NodeRegistry();
        nodeSources.clear();
        ModelContext mCtx = getContext();
        for (int i = 0; i < units.length; i++) {
            if (!units[i].isHidden()) {
                ChildPanel panel =
                        (ChildPanel) mCtx.create(TYPE_KEY, units[i]);
                GroupNode node = (GroupNode)
                        mCtx.create(ITEM_KEY, units[i]);
                panel.setChangeListener(childListener);
                node.addNodeListener(nodeListener);
                node.addChangeListener(selectionListener);
                NodeKey key = NodeKey.fromId(units[i].getDescriptor().getId());
                nodeRegistry.register(key, panel, node);
                nodeSources.put(node, units[i]);
                panels.add(panel);
            }
        }
        buildTree();
        rebuildGroups();
        updateSelection();
    }

    /**
     * The model root stays hidden. Only nodes whose hasNodes() is false are added under it, each
     * as the root of its own node model, and then the paths are expanded.
     */
    private void buildTree() {
        DefaultMutableTreeNode root = new DefaultMutableTreeNode();
        tree.setModel(new DefaultTreeModel(root));
        tree.setCellRenderer(new GroupCellRenderer(true));
        tree.setCellEditor(new GroupCellEditor(true));
        tree.setEditable(true);
        tree.setRootVisible(false);
        tree.setShowsRootHandles(true);
        NodeKey[] keys = nodeRegistry.getKeys();
        for (int i = 0; i < keys.length; i++) {
            NodeKey key = keys[i];
            GroupNode node =
                    nodeRegistry.lookup(key);
            if (!node.hasNodes()) {
                root.add(createNode(node));
            }
        }
        expandSelectedPaths();
    }

    /**
     * Uses the node model's own root as the tree node and, when it is editable and the node has a
     * known unit, sets the unit's label as its data.
     */
    private MutableTreeNode createNode(GroupNode node) {
        MutableTreeNode tn = (MutableTreeNode) node.getModel().getRoot();
        PairedUnit unit = (PairedUnit) nodeSources.get(node);
        if (unit != null && tn instanceof EditableTreeNode) {
            EditableTreeNode etn = (EditableTreeNode) tn;
            etn.setData(unit.getLabel());
        }
        return tn;
    }

    private void refreshAll() {
        resetGroups();
        fireChanged();
    }

    /**
     * Refreshes every group, not only the selected one.
     */
    private void resetGroups() {
        for (int i = 0; i < groups.size(); i++) {
            ((GroupPanel) groups.get(i)).refresh();
        }
    }

    /**
     * The event source must be a node registered in initialize(), because its unit supplies the
     * key. Add events append through addValue, and all others replace through setValue on the
     * selected group, which throws IllegalStateException when none is selected.
     */
    private void handleEvent(TreeEvent event) {
        NodeKey key = NodeKey.fromId(
                ((PairedUnit) nodeSources.get(event.getSource())).getDescriptor().getId());
        if (event.isAdd()) {
            selectedGroup().addValue(key, event.getValue());
        } else {
            selectedGroup().setValue(key, event.getValue());
        }
    }

    /**
     * Removes exactly the listeners that initialize() attached to panels and nodes before the
     * superclass unbinds.
     */
    public void unbind() {
        for (int i = 0; i < panels.size(); i++) {
            StateListener2 panel = (StateListener2) panels.get(i);
            panel.removeChangeListener(childListener);
        }
        Iterator it = nodeSources.keySet().iterator();
        while (it.hasNext()) {
            GroupNode node = (GroupNode) it.next();
            node.removeNodeListener(nodeListener);
            node.removeChangeListener(selectionListener);
        }
        super.unbind();
    }

    /**
     * Moves an index only when it is out of range: -1 becomes 0 once groups exist, and an index
     * past the end becomes size-1 (or -1 for an empty list). Node values are refreshed only when
     * the index moves.
     */
    private void clampSelection() {
        if (selectedIndex < 0 && groups.size() > 0) {
            selectedIndex = 0;
            updateSelection();
        } else if (selectedIndex >= groups.size()) {
            selectedIndex = groups.size() - 1;
            updateSelection();
        }
    }

    // entry points used by the listener classes
    public static void forwardEvent(DestinationGroupPanel panel, TreeEvent event) {
        // handleEvent stays private; listener classes reach it and the tree through these static
        // methods.
        panel.handleEvent(event);
    }

    public static GroupTree treeOf(DestinationGroupPanel panel) {
        return panel.tree;
    }

    public static void refreshGroups(DestinationGroupPanel panel) {
        panel.refreshAll();
    }

}
