/*
 * Defines a fixed set of singleton locations (card slots, ODUs, the NCC and fans) for three
 * enclosure sizes. Each location is built once as a static constant and reached through lookup,
 * which maps an enclosure, kind and index to its constant or throws IllegalArgumentException. The
 * private constructor works out each instance's slot name, alternate name, short name and
 * description up front, so the getters only return stored strings. Equality and hashing use
 * enclosure, kind and index, while sorting follows the order in which the constants are declared.
 * matchesLabel and normalizeName turn labels that start with "inua" into the same lowercase
 * slot-style names that buildName produces.
 */
package unnamed;

public class PhysicalLocation implements Locatable, Comparable {

	
	
	
	// Singleton physical locations which are used throughout radio hierarchy
	public static final PhysicalLocation B_SLOT1   = new PhysicalLocation( Enclosure.FOUR_SLOT, LocationKind.SLOT, 1 );
	public static final PhysicalLocation B_ODU1    = new PhysicalLocation( Enclosure.FOUR_SLOT, LocationKind.ODU, 1 );
	public static final PhysicalLocation B_SLOT2   = new PhysicalLocation( Enclosure.FOUR_SLOT, LocationKind.SLOT, 2 );
	public static final PhysicalLocation B_ODU2    = new PhysicalLocation( Enclosure.FOUR_SLOT, LocationKind.ODU, 2 );
	public static final PhysicalLocation B_SLOT3   = new PhysicalLocation( Enclosure.FOUR_SLOT, LocationKind.SLOT, 3 );
	public static final PhysicalLocation B_ODU3    = new PhysicalLocation( Enclosure.FOUR_SLOT, LocationKind.ODU, 3 );
	public static final PhysicalLocation B_SLOT4   = new PhysicalLocation( Enclosure.FOUR_SLOT, LocationKind.SLOT, 4 );
	public static final PhysicalLocation B_ODU4    = new PhysicalLocation( Enclosure.FOUR_SLOT, LocationKind.ODU, 4 );
	public static final PhysicalLocation B_NCC1    = new PhysicalLocation( Enclosure.FOUR_SLOT, LocationKind.NCC, 1 );
	/**
	 * In the four-slot enclosure the fan's slot name comes out as slot5, one past the last card
	 * slot, because buildName adds 4 to a fan index for this enclosure.
	 */
	public static final PhysicalLocation B_FAN1    = new PhysicalLocation( Enclosure.FOUR_SLOT, LocationKind.FAN, 1 );

	/**
	 * The ten-slot constants cover slots and ODUs 1 to 10, one NCC and two fans; D_FAN1 and D_FAN2
	 * get the slot names slot11 and slot12 from buildName.
	 */
	public static final PhysicalLocation D_SLOT1   = new PhysicalLocation( Enclosure.TEN_SLOT, LocationKind.SLOT, 1 );
	public static final PhysicalLocation D_ODU1    = new PhysicalLocation( Enclosure.TEN_SLOT, LocationKind.ODU, 1 );
	public static final PhysicalLocation D_SLOT2   = new PhysicalLocation( Enclosure.TEN_SLOT, LocationKind.SLOT, 2 );
	public static final PhysicalLocation D_ODU2    = new PhysicalLocation( Enclosure.TEN_SLOT, LocationKind.ODU, 2 );
	public static final PhysicalLocation D_SLOT3   = new PhysicalLocation( Enclosure.TEN_SLOT, LocationKind.SLOT, 3 );
	public static final PhysicalLocation D_ODU3    = new PhysicalLocation( Enclosure.TEN_SLOT, LocationKind.ODU, 3 );
	public static final PhysicalLocation D_SLOT4   = new PhysicalLocation( Enclosure.TEN_SLOT, LocationKind.SLOT, 4 );
	public static final PhysicalLocation D_ODU4    = new PhysicalLocation( Enclosure.TEN_SLOT, LocationKind.ODU, 4 );
	public static final PhysicalLocation D_SLOT5   = new PhysicalLocation( Enclosure.TEN_SLOT, LocationKind.SLOT, 5 );
	public static final PhysicalLocation D_ODU5    = new PhysicalLocation( Enclosure.TEN_SLOT, LocationKind.ODU, 5 );
	public static final PhysicalLocation D_SLOT6   = new PhysicalLocation( Enclosure.TEN_SLOT, LocationKind.SLOT, 6 );
	public static final PhysicalLocation D_ODU6    = new PhysicalLocation( Enclosure.TEN_SLOT, LocationKind.ODU, 6 );
	public static final PhysicalLocation D_SLOT7   = new PhysicalLocation( Enclosure.TEN_SLOT, LocationKind.SLOT, 7 );
	public static final PhysicalLocation D_ODU7    = new PhysicalLocation( Enclosure.TEN_SLOT, LocationKind.ODU, 7 );
	public static final PhysicalLocation D_SLOT8   = new PhysicalLocation( Enclosure.TEN_SLOT, LocationKind.SLOT, 8 );
	public static final PhysicalLocation D_ODU8    = new PhysicalLocation( Enclosure.TEN_SLOT, LocationKind.ODU, 8 );
	public static final PhysicalLocation D_SLOT9   = new PhysicalLocation( Enclosure.TEN_SLOT, LocationKind.SLOT, 9 );
	public static final PhysicalLocation D_ODU9    = new PhysicalLocation( Enclosure.TEN_SLOT, LocationKind.ODU, 9 );
	public static final PhysicalLocation D_SLOT10  = new PhysicalLocation( Enclosure.TEN_SLOT, LocationKind.SLOT, 10 );
	public static final PhysicalLocation D_ODU10   = new PhysicalLocation( Enclosure.TEN_SLOT, LocationKind.ODU, 10 );
	public static final PhysicalLocation D_NCC1    = new PhysicalLocation( Enclosure.TEN_SLOT, LocationKind.NCC, 1 );
	public static final PhysicalLocation D_FAN1    = new PhysicalLocation( Enclosure.TEN_SLOT, LocationKind.FAN, 1 );	
	public static final PhysicalLocation D_FAN2    = new PhysicalLocation( Enclosure.TEN_SLOT, LocationKind.FAN, 2 );

	/**
	 * The three-slot enclosure has an ODU only for slot 1, which is why opposite returns null for
	 * slots 2 and 3; its fan's slot name is slot4, and its short name and description carry no
	 * index.
	 */
	public static final PhysicalLocation A_SLOT1   = new PhysicalLocation( Enclosure.THREE_SLOT, LocationKind.SLOT, 1 );
	public static final PhysicalLocation A_ODU1    = new PhysicalLocation( Enclosure.THREE_SLOT, LocationKind.ODU, 1 );
	public static final PhysicalLocation A_SLOT2   = new PhysicalLocation( Enclosure.THREE_SLOT, LocationKind.SLOT, 2 );
	public static final PhysicalLocation A_SLOT3   = new PhysicalLocation( Enclosure.THREE_SLOT, LocationKind.SLOT, 3 );
	public static final PhysicalLocation A_NCC1    = new PhysicalLocation( Enclosure.THREE_SLOT, LocationKind.NCC, 1 );
	public static final PhysicalLocation A_FAN1    = new PhysicalLocation( Enclosure.THREE_SLOT, LocationKind.FAN, 1 );


	
	// Cached values stored in each instance
	private final Enclosure enclosure;
	private final LocationKind kind;
	private final int index;
	private final String shortName;
	private final String description;
	private final String slotName;
	private final String alternateName;
	
	// Internal order number, used to support natural ordering for sorttables
	private final int ordinal = nextOrdinal++;
	/**
	 * Static initializers run in textual order, so each constant above takes its ordinal while
	 * this counter still holds its default 0 and then advances it. The constants therefore get
	 * ordinals 0, 1, 2 and so on in declaration order, and this initializer runs only after all of
	 * them, setting the counter back to 0.
	 */
	private static int nextOrdinal = 0;
	
	
	// Instance cannot be created publicly -- instead
	// the "lookup" method should be used
	private PhysicalLocation( 
			Enclosure enclosure,
			LocationKind kind,
			int index ) {

		// Validate arguments
		Checks.checkNotNull( enclosure, kind );
		// Only positive indexes are accepted, and every constant above passes 1 or more.
		assert index > 0;
		
		this.enclosure = enclosure;
		this.kind = kind;
		this.index = index;
		
		// Create slot name, second names, and any shortened name
        this.slotName = buildName( enclosure, kind, index, false );
        // For an ODU the two names differ (slot2 against odu2), and for the NCC they are idu
        // against terminal; for slots and fans both calls give the same string.
        this.alternateName = buildName( enclosure, kind, index, true );
        this.shortName = primaryName( enclosure, kind, index );
		// In its fallback branch buildDescription reads this.kind and this.index, so it must run
		// after those fields are assigned.
		this.description = buildDescription( enclosure, kind, index );
	}
	
     /**
      * The short name is C for the NCC, F plus the index for ten-slot fans (for example F2), a
      * plain F for other fans, and the bare index for slots and ODUs, so slot 3 and ODU 3 both
      * give "3".
      */
     private String primaryName( Enclosure enclosure, LocationKind kind, int index ) {
      String shortName;
        if ( kind == LocationKind.NCC ) {
            shortName = "C";
          }
          else
          if ( kind == LocationKind.FAN) {
            if (enclosure == Enclosure.TEN_SLOT) 
                shortName = "F"+ index;
            else
                shortName = "F";
          }
          else {
            shortName =  Integer.toString(index);
          }

      return shortName;
    }

    /**
     * Gives, for example, "Slot 4", "Slot 4 ODU", "NCC", "Fan 2" for a ten-slot fan or plain "Fan"
     * for other fans; any other kind falls back to the kind's name followed by the index.
     */
    private String buildDescription( Enclosure enclosure, LocationKind kind, int index ) {
        String desc;
        if ( kind == LocationKind.SLOT ) {
            desc = "Slot " + index;
        }
        else
        if ( kind == LocationKind.ODU ) {
            desc = "Slot " + index + " ODU";
        }
        else
        if ( kind == LocationKind.NCC ) {
            desc = "NCC";
        }
        else
        if ( kind == LocationKind.FAN) {
            if (enclosure == Enclosure.TEN_SLOT) 
                desc = "Fan " + index;
            else
                desc = "Fan";
        }
        else {
              desc = this.kind.getName() + " " + this.index;
        }

        return desc;
    }

	// All location descriptor values accessible 
	public String getShortName() {
		return this.shortName;
	}
	public String getDescription() {
		return this.description;
	}
	public Enclosure getEnclosure() {
		return this.enclosure;
	}
	public LocationKind getKind() {
		return this.kind;
	}
	public int getIndex() {
		return this.index;
	}
	public String getSlotName() {
		return this.slotName;
	}
	public String getAlternateName() {
		return this.alternateName;
	}
	
	/**
	 * Lowercases the label and, only when it starts with inua, rewrites every odu, rac or dac to
	 * slot and drops inua, then compares the result with slotName ignoring case. For example
	 * INUAODU3 becomes slot3 and matches both the slot 3 and the ODU 3 location, because their
	 * slot names are equal. A null label throws NullPointerException at toLowerCase.
	 */
	public boolean matchesLabel( String label ) {

		String normalizedLabel = label;
		normalizedLabel = normalizedLabel.toLowerCase();
		
		if ( normalizedLabel.startsWith( "inua" ) ) {
			normalizedLabel = normalizedLabel.replaceAll( "odu|rac|dac", "slot" );
			normalizedLabel = normalizedLabel.replaceAll( "inua", "" );
		}
			
		return normalizedLabel.equalsIgnoreCase( getSlotName() );
	}
	
	/**
	 * Uses an exact, case-sensitive comparison against both names, so odu2 matches only the ODU,
	 * while slot2 matches both the slot and the ODU at index 2.
	 */
	public boolean matchesName( String name ) {

		// Check if either of our names match given name
		Checks.checkNotNull( name );
		return slotName.equals( name ) || alternateName.equals( name );
	}
	
	
	/**
	 * Determine equality -- equal based on enclosure, kind, and item index
	 */
	public boolean equals( Object other ) {
		
		if ( this == other )
			return true;
			
		if ( !(other instanceof PhysicalLocation) )
			return false;
			
		PhysicalLocation o = (PhysicalLocation) other;
		// Index, kind and enclosure must all agree, and these are the same three fields that
		// hashCode mixes.
		if ( this.index != o.index )
			return false;
		if ( !this.kind.equals( o.kind ) )
			return false;
		if ( !this.enclosure.equals( o.enclosure ) )
			return false;
				
		// Everything matches -- must be equal
		return true;
	}


	/**
	 * Used "equals" based method for generating unique value -- if two objects are same then
	 * hash code will be equal.
	 */
	public int hashCode() {

	    // Folds the fields with multiplier 29, giving (29 * enclosureHash + kindHash) * 29 +
	    // index; equal locations share all three values and so get equal codes, and any int
	    // overflow simply wraps.
	    final int seed = 29;
		int result = 0;		
		result = seed * result + enclosure.hashCode();
		result = seed * result + kind.hashCode();
		result = seed * result + index;
		return result;	
	}


	/**
	 * Used to build natural ordering for sorting
	 */
	public int compareTo( Object o ) {
		
		// This case cannot be compared!
		if ( !(o instanceof PhysicalLocation) )
			return 1;
			
		// Subtract & return ordinal difference
        PhysicalLocation other = (PhysicalLocation)o;
        // Ordinals are small non-negative values, so the subtraction cannot overflow; for example
        // the first four-slot slot (ordinal 0) against the first four-slot ODU (ordinal 1) gives
        // -1.
        return this.ordinal - other.ordinal;
	}

	/** 
	 * Used to construct string describing object definition -- useful
	 * for writing exceptions and debugging data
	 */
	public String toString() {
		
		String text = "PhysicalLocation[" + enclosure.getName() + "," +
			kind.getName() + "," + index + "]";
		return text;
	}
	
	
	/** 
	 * For any slot or ODU object, return the complementary object.  For 
	 * some other type of object, return null.  
	 */
	public PhysicalLocation opposite() {
		
		// The three-slot enclosure has only ODU 1, so A_SLOT2 and A_SLOT3 have no complement and
		// give null.
		if ( kind == LocationKind.SLOT )
			return enclosure == Enclosure.THREE_SLOT && index > 1 ? null : lookup( enclosure, LocationKind.ODU, index );

		else if ( kind == LocationKind.ODU )
			return lookup( enclosure, LocationKind.SLOT, index );

		else
			return null;
	}
	

	/** 
	 * Used to request an existing physical location instance.  Non-standard locations
	 * are not allowed (avoids actual constructor).
	 * 
	 */
	public static PhysicalLocation lookup( 
			Enclosure enclosure, LocationKind kind, int index ) {
		

		// Simply look up appropriate my enclosure / kind / index combination
		PhysicalLocation location = null;
		
		// Four-slot enclosure locations
		if ( enclosure == Enclosure.FOUR_SLOT ) {
			
			// Each four-slot switch covers indexes 1 to 4; any other index leaves location null
			// and leads to the exception below.
			if ( kind == LocationKind.SLOT ) {
				switch ( index ) {
					case 1: location = B_SLOT1; break;
					case 2: location = B_SLOT2; break;
					case 3: location = B_SLOT3; break;
					case 4: location = B_SLOT4; break;
				}
			}
			else if ( kind == LocationKind.ODU ) {
				switch ( index ) {
					case 1: location = B_ODU1; break;
					case 2: location = B_ODU2; break;
					case 3: location = B_ODU3; break;
					case 4: location = B_ODU4; break;
				}
			}
			else if ( kind == LocationKind.NCC && index == 1 ) {
				location = B_NCC1;
			}
			else if ( kind == LocationKind.FAN && index == 1 ) {
				location = B_FAN1;
			}	
		}
		
		// Ten-slot enclosure locations
		else if ( enclosure == Enclosure.TEN_SLOT) {
	 			
			// Ten-slot slots and ODUs accept indexes 1 to 10 and fans accept 1 or 2; anything else
			// falls through as null.
			if ( kind == LocationKind.SLOT ) {
				switch ( index ) {
					case 1: location = D_SLOT1; break;
					case 2: location = D_SLOT2; break;
					case 3: location = D_SLOT3; break;
					case 4: location = D_SLOT4; break;
					case 5: location = D_SLOT5; break;
					case 6: location = D_SLOT6; break;
					case 7: location = D_SLOT7; break;
					case 8: location = D_SLOT8; break;
					case 9: location = D_SLOT9; break;
					case 10: location = D_SLOT10; break;
				}
			}
			else if ( kind == LocationKind.ODU ) {
				switch ( index ) {
					case 1: location = D_ODU1; break;
					case 2: location = D_ODU2; break;
					case 3: location = D_ODU3; break;
					case 4: location = D_ODU4; break;
					case 5: location = D_ODU5; break;
					case 6: location = D_ODU6; break;
					case 7: location = D_ODU7; break;
					case 8: location = D_ODU8; break;
					case 9: location = D_ODU9; break;
					case 10: location = D_ODU10; break;
				}
			}
			else if ( kind == LocationKind.NCC && index == 1 ) {
				location = D_NCC1;
			}
			else if ( kind == LocationKind.FAN  ) {
				if ( index == 1 )
					location = D_FAN1;

				else if ( index == 2 )
					location = D_FAN2;
			}
		}
		
		// Three-slot enclosure locations
		else if ( enclosure == Enclosure.THREE_SLOT) {
			
			// In the three-slot enclosure slots accept 1 to 3 and the ODU only 1.
			if ( kind == LocationKind.SLOT ) {
				if ( index == 1 )
					location = A_SLOT1;
				else if ( index == 2 )
					location = A_SLOT2;
				else if ( index == 3 )
					location = A_SLOT3;	
			}
			else if ( kind == LocationKind.ODU ) {
				if ( index == 1 )
					location = A_ODU1;
			}
			else if ( kind == LocationKind.NCC ) {
				// The NCC and fan branches here do not test the index, so any index selects the
				// single NCC or fan constant.
				location = A_NCC1;
			}
			else if ( kind == LocationKind.FAN  ) {
				location = A_FAN1;
			}
		}
		
		
		// No such standard location found!
		if ( location == null ) 
			throw new IllegalArgumentException( "Unknown physical location!" );
		
		// Make sure our duplicated storage is consistent
		assert location.getEnclosure() == enclosure;
		// With assertions enabled, these check that the constant found carries exactly the
		// requested enclosure, kind and index.
		assert location.getKind() == kind;
		assert location.getIndex() == index;	
		
		// Return our matching location
		return location;
	}
	

	/**
	 * Used to work out the short name and label value for a particular location, based
	 * on the unit type.
	 *
	 */
	private static String buildName( 
			Enclosure enclosure,
			LocationKind kind,
			int index,
			boolean alternate ) {
        // Every branch below overwrites this initial value, so it is never returned.
        String name = "dummy";
		
		if ( kind == LocationKind.SLOT ) {
			name = "slot" + index;
        }
		else if ( kind == LocationKind.ODU ) {
		    // An ODU's main name is slotN, the same as its slot's, so only the alternate odu name
		    // tells the two apart.
		    if (alternate) name = "odu" + index;
	   	    else name = "slot" + index;
        }
		else if (kind == LocationKind.NCC) {
		    if (alternate) name = "terminal";
	   	    else name = "idu";
        }
        else if (kind == LocationKind.FAN) {
		    // Fans are named after the last card slot of their enclosure: the four-slot fan gives
		    // slot5, D_FAN2 gives slot12, and the three-slot fan is fixed at slot4 whatever its
		    // index.
		    if (enclosure == Enclosure.FOUR_SLOT) name = "slot" + (index+4);
		    else if (enclosure == Enclosure.TEN_SLOT) name = "slot" + (index+10);
		    else name = "slot4";
        }

		else {
		  name = "idu";
        }

		return name;
	}
	
	/**
	 * Lowercases the name, maps a bare inua or unknown to idu, and strips the first inua from
	 * longer names, so INUASLOT2 becomes slot2; names without that prefix come back only
	 * lowercased. A null name throws NullPointerException.
	 */
	public static String normalizeName(String name) {

		name = name.toLowerCase();

		if ( name.equals( "inua" ) )
			return "idu";
        else if (name.equals("unknown"))
            return "idu";
		else if ( name.startsWith( "inua" ) )
			return name.replaceFirst( "inua", "" );
		else
			return name;
	}
	
	
}
