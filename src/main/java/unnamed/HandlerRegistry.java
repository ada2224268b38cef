package unnamed;

import java.util.HashMap;
import java.util.Map;

public class HandlerRegistry
{
        /** our routes */
        private Map routes = new HashMap();

        /** create ourselves, registering all routes returned by the items */
        public HandlerRegistry(SourceItem[] items) {
            // Every location of every item maps to that item. A location listed twice keeps the
            // item registered last.
            for(int i=0; i < items.length; i++) {
                 SourceItem item = items[i];

                // This local array hides the field, so the field is reached as this.routes.
                PhysicalLocation[] routes = item.getLocations();

                for(int n=0; n < routes.length; n++) {
                    PhysicalLocation locator = routes[n];
                    this.routes.put(locator, item);
                }
            }
        }

        /** return the item registered for this key */
        public SourceItem getHandler(Locatable key) {
             // The map lookup goes by key equality and returns null for an unregistered key.
             return (SourceItem)routes.get(key);
      }
}
