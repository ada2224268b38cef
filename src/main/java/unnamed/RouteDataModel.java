package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The static routes of the terminal, rows 1 to MAX_ROUTES of its route table: destination, subnet
 * mask and next hop (dotted text), and the row of the interface the route leaves by (0 in an
 * unused row). Edits are stored for File > Commit All.
 */
public class RouteDataModel extends TerminalRows {
    public static final int MAX_ROUTES = 8;
    static final int DESTINATION_OID = 1111, MASK_OID = 1112, INTERFACE_OID = 1113, NEXT_HOP_OID = 1114;
    private final InterfaceModel interfaces;
    private final List<Object[]> routes = new ArrayList<Object[]>();

    public RouteDataModel(ConfigSource source, InterfaceModel interfaces) {
        super("Static Routing", source);
        Checks.checkNotNull(interfaces);
        this.interfaces = interfaces;
        initRows();
    }

    protected BaseParameter[][] buildRows() {
        BaseParameter[][] rows = new BaseParameter[MAX_ROUTES][];
        for (int i = 0; i < MAX_ROUTES; i++) {
            Object[] route = i < routes.size() ? routes.get(i)
                    : new Object[] {SavedState.UNSPECIFIED, SavedState.UNSPECIFIED, Integer.valueOf(0), SavedState.UNSPECIFIED};
            IntegerVarbind row = new IntegerVarbind(Destination.LOCAL, INTERFACE_OID, i + 1);
            row.setValue(((Integer) route[2]).intValue());
            rows[i] = new BaseParameter[] {text(DESTINATION_OID, i, route[0]), text(MASK_OID, i, route[1]), row,
                text(NEXT_HOP_OID, i, route[3])};
        }
        return rows;
    }

    /** A row with an interface is a route; they are kept in row order. */
    protected void readRow(Object[] entries) {
        int row = ((IntegerVarbind) entries[2]).getValue();
        if (row > 0 && routes.size() < MAX_ROUTES) {
            routes.add(new Object[] {new SavedState(((BaseParameter) entries[0]).getValueText()),
                new SavedState(((BaseParameter) entries[1]).getValueText()), Integer.valueOf(row),
                new SavedState(((BaseParameter) entries[3]).getValueText())});
            notifyChanged(false);
        }
    }

    protected void clear() {
        routes.clear();
    }

    public int getRouteCount() {
        return routes.size();
    }

    /** Appends a route to a host, by the primary interface. */
    public void addRoute() {
        Checks.checkState(routes.size() < MAX_ROUTES, "No room for another route");
        routes.add(new Object[] {SavedState.UNSPECIFIED, new SavedState("255.255.255.255"),
            Integer.valueOf(InterfaceKeys.PRIMARY.getRow()), SavedState.UNSPECIFIED});
        store();
    }

    /** Removes the route and returns its destination, mask, interface and next hop. */
    public Object[] removeRoute(int row) {
        Object[] route = routes.remove(row);
        store();
        return new Object[] {route[0], route[1], interfaceOf(route), route[3]};
    }

    public SavedState getDestination(int row) {
        return (SavedState) routes.get(row)[0];
    }

    public void setDestination(int row, SavedState destination) {
        set(row, 0, destination);
    }

    public SavedState getSubnetMask(int row) {
        return (SavedState) routes.get(row)[1];
    }

    public void setSubnetMask(int row, SavedState mask) {
        set(row, 1, mask);
    }

    public SavedState getNextHop(int row) {
        return (SavedState) routes.get(row)[3];
    }

    public void setNextHop(int row, SavedState hop) {
        set(row, 3, hop);
    }

    /** The interface of the route, or null while the interfaces are not read. */
    public InterfaceItem getInterface(int row) {
        return interfaceOf(routes.get(row));
    }

    public void setInterface(int row, InterfaceItem item) {
        set(row, 2, Integer.valueOf(item.getRow()));
    }

    public InterfaceItem[] getInterfaces() {
        return interfaces.getItems();
    }

    public SavedState getInterfaceAddress(int row) {
        InterfaceItem item = getInterface(row);
        return item == null ? SavedState.UNSPECIFIED : interfaces.getIpAddress(item);
    }

    public SavedState getInterfaceMask(int row) {
        InterfaceItem item = getInterface(row);
        return item == null ? SavedState.UNSPECIFIED : interfaces.getSubnetAddress(item);
    }

    public RouteType getRouteType(int row) {
        return RouteType.PRIMARY;
    }

    private InterfaceItem interfaceOf(Object[] route) {
        InterfaceItem[] items = interfaces.getItems();
        for (int i = 0; i < items.length; i++) {
            if (items[i].getRow() == ((Integer) route[2]).intValue()) {
                return items[i];
            }
        }
        return null;
    }

    private void set(int row, int column, Object value) {
        Checks.checkNotNull(value);
        routes.get(row)[column] = value;
        store();
    }
}
