package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class ListenerRegistry {

    private List entries;

    public ListenerRegistry() {
        // Vector makes the individual list operations synchronized.
        entries = new Vector();
    }

    public void register( ListenerNode entry ) {
        entries.add( entry );
        // Each entry receives the shared visitor when it is registered.
        entry.accept( listener );
    }

    private TreeVisitor listener = new TreeVisitor() {

            public void visit( TreeNode node ) {
                ListenerNode visited = ( ListenerNode ) node;
                // A visit from an active node deactivates every other registered entry that is
                // also active, so at most one stays active. Inactive entries are left as they are.
                if ( visited.isActive() ) {
                    deactivateOthers( visited );
                }
            }

            private void deactivateOthers( ListenerNode activeEntry ) {
                Iterator entryIter = entries.iterator();
                while ( entryIter.hasNext() ) {
                    ListenerNode entry = ( ListenerNode ) entryIter.next();
                    if ( entry != activeEntry && entry.isActive() ) {
                        entry.deactivate();
                    }
                }
            }
        };
}
