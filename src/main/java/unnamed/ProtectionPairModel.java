/*
 * Keeps the protection setup for a terminal in one of two exclusive modes. In one mode it holds a
 * list of pairs, each joining a primary and a secondary location with a type, a locator name and
 * two BigDecimal values. In the other it holds a single unit-level protection type with two parsed
 * descriptors. addPair refuses while unit protection is set, and setUnitProtection refuses while
 * any pair exists. Locations come from the terminal's slot host. Local edits fire change events
 * with true, while events relayed from the unit model fire with false. visit writes a pair or the
 * unit settings to a PathSink by path name, and validatePairs removes pairs that the supplied
 * items do not support.
 */
package unnamed;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ProtectionPairModel extends BaseEditable implements ProtectionVisitor, ProtectionListener, Modifiable, Listenable {

  /**
   * Raw list of ProtectionPair in insertion order; lookups scan it linearly and return the first
   * match.
   */
  private final List pairs = new ArrayList();
  /**
   * Default for both values when pairs are added by location; new BigDecimal(0.0) has scale 0.
   */
  private static final BigDecimal ZERO = new BigDecimal(0.0);
  private final TransactionSyncHandler unitModel;
  private final SlotHost terminalModel;
  /**
   * NONE means no unit protection; only then may pairs be added.
   */
  private ProtectionLevel protectionType = ProtectionLevel.NONE;

  /**
   * Set together with protectionType and null when the text fails to parse; visitUnit writes null
   * names for them.
   */
  private UnitDescriptor firstDescriptor = null, secondDescriptor = null;

  public ProtectionPairModel(String parName, TransactionSyncHandler parUnitModel, SlotHost parTerminalModel)
  {
    super(parName);
    Checks.checkNotNull(parUnitModel, parTerminalModel);
    unitModel = parUnitModel;
    terminalModel = parTerminalModel;
    addValueListener(unitModel);
    addValueListener(terminalModel);
    // Edits call fireChange(true). Changes coming from the unit model go through handleChange
    // and call fireChange(false).
    addStateListener(unitModel);
  }

  public boolean isPaired(PhysicalLocation parLocation)
  {
    return findPair(parLocation) != null;
  }

  public boolean isPairedItem(SourceItem parItem)
  {
    return isPaired(parItem.getLocation());
  }

  /**
   * For an unpaired location getPrimary returns null, so the equals test is false and the item
   * counts as not primary.
   */
  public boolean isPrimary(SourceItem parItem)
  {
    PhysicalLocation location = parItem.getLocation();
    return location.equals(getPrimary(location));
  }

  /**
   * Returns null when the item is unpaired, or when its partner's location matches no entry in
   * items.
   */
  public SourceItem findPartner(SourceItem items[], SourceItem item)
  {
    // Partner lookup goes from a primary item to its secondary and from any other item to its
    // primary, then scans items for that location.
    if(!isPairedItem(item))
      return null;
    PhysicalLocation physicallocation1 = item.getLocation();
    PhysicalLocation physicallocation;
    if(isPrimary(item))
      physicallocation = getSecondary(physicallocation1);
    else
      physicallocation = getPrimary(physicallocation1);
    if(physicallocation != null)
      return findItem(items, physicallocation);
    else
      return null;
  }

  public PhysicalLocation getSecondary(PhysicalLocation parLocation)
  {
    return lookup(parLocation, false);
  }

  /**
   * Unlike getPrimary and getSecondary, this throws IllegalArgumentException for an unpaired
   * location instead of returning null.
   */
  public Locatable getLocator(PhysicalLocation parLocation)
  {
    return requirePair(parLocation).getLocator();
  }

  public Locatable getLocator(SourceItem parItem)
  {
    return getLocator(parItem.getLocation());
  }

  public PhysicalLocation getPrimary(PhysicalLocation parLocation)
  {
    return lookup(parLocation, true);
  }

  /**
   * Unpaired locations report NONE rather than throwing.
   */
  public ProtectionLevel getProtectionType(PhysicalLocation parLocation)
  {
    Checks.checkNotNull(parLocation);
    ProtectionPair protectionpair = findPair(parLocation);
    if(protectionpair != null)
      return protectionpair.getProtectionType();
    else
      return ProtectionLevel.NONE;
  }

  public ProtectionLevel getProtectionType(SourceItem parItem)
  {
    return getProtectionType(parItem.getLocation());
  }

  public BigDecimal getFirstValue(PhysicalLocation parLocation)
  {
    Checks.checkNotNull(parLocation);
    return requirePair(parLocation).getFirstValue();
  }

  public BigDecimal getSecondValue(PhysicalLocation parLocation)
  {
    Checks.checkNotNull(parLocation);
    return requirePair(parLocation).getSecondValue();
  }

  public void remove(PhysicalLocation parLocation)
  {
    removePair(parLocation, true);
  }

  /**
   * With parRefresh false no refresh happens. changePair uses this to remove pairs before re-adding.
   */
  private void removePair(PhysicalLocation parLocation, boolean parRefresh)
  {
    Checks.checkNotNull(parLocation);
    ProtectionPair protectionpair = requirePair(parLocation);
    pairs.remove(protectionpair);
    if(parRefresh)
      fireChange(true);
  }

  /**
   * Requires the terminal to support protection, picks the next free locator name for the type,
   * and starts both values at zero.
   */
  public void addPair(PhysicalLocation parFirstLocation, PhysicalLocation parSecondLocation, ProtectionLevel parProtectionType)
  {
    requireSupport();
    addPair(getLocatorName(parProtectionType), parFirstLocation, parSecondLocation, parProtectionType, ZERO, ZERO);
  }

  public void setProtectionType(PhysicalLocation parLocation, ProtectionLevel parProtectionType)
  {
    Checks.checkNotNull(parLocation, parProtectionType);
    ProtectionPair protectionpair = requirePair(parLocation);
    ProtectionLevel currentType = protectionpair.getProtectionType();
    if(currentType != parProtectionType)
    {
      // Locator names separate ring pairs from all others, so a pair is renamed only when moving
      // into or out of RING. For example, RING changed to another type takes the lowest free
      // "protN".
      if(parProtectionType == ProtectionLevel.RING || currentType == ProtectionLevel.RING)
        protectionpair.setLocatorName(getLocatorName(parProtectionType));
      protectionpair.setProtectionType(parProtectionType);
      fireChange(true);
    }
  }

  public void setFirstValue(PhysicalLocation parLocation, BigDecimal parBigDecimal)
  {
    Checks.checkNotNull(parLocation, parBigDecimal);
    ProtectionPair protectionpair = requirePair(parLocation);
    // BigDecimal.equals compares scale too, so setting 1.00 over 1.0 counts as a change and fires
    // an event.
    if(!protectionpair.getFirstValue().equals(parBigDecimal))
    {
      protectionpair.setFirstValue(parBigDecimal);
      fireChange(true);
    }
  }

  public void setSecondValue(PhysicalLocation parLocation, BigDecimal parBigDecimal)
  {
    Checks.checkNotNull(parLocation, parBigDecimal);
    ProtectionPair protectionpair = requirePair(parLocation);
    if(!protectionpair.getSecondValue().equals(parBigDecimal))
    {
      protectionpair.setSecondValue(parBigDecimal);
      fireChange(true);
    }
  }

  public PhysicalLocation[] getLocations()
  {
    return terminalModel.getSlots();
  }

  /**
   * Linear scan; the first pair whose matches accepts the location wins.
   */
  public ProtectionPair findPair(PhysicalLocation parLocation)
  {
    for (
      ProtectionPair protectionpair : (List<ProtectionPair>)pairs)
      if(protectionpair.matches(parLocation))
        return protectionpair;

    return null;
  }

  public void changePair(PhysicalLocation parCurrentLocation, PhysicalLocation parNewLocation, PhysicalLocation parNewProtectionPairLocation)
  {
    Checks.checkNotNull(parCurrentLocation, parNewLocation, parNewProtectionPairLocation);
    if(!hasPair(parCurrentLocation))
      throw new IllegalArgumentException("Can only modify pairings that already exist.");
    // The early exit compares by reference, so equal but distinct location objects go through the
    // full rebuild.
    if(getPrimary(parCurrentLocation) == parNewLocation && getSecondary(parCurrentLocation) == parNewProtectionPairLocation)
      return;
    ProtectionLevel protectiontype = getProtectionType(parCurrentLocation);
    BigDecimal bigdecimal = getFirstValue(parCurrentLocation);
    BigDecimal bigdecimal1 = getSecondValue(parCurrentLocation);
    // The old pair is removed silently, then any pair occupying either new location, so
    // checkNewPair will not reject the re-add. The type and both values carry over, but the
    // locator name is picked afresh and several change events fire along the way.
    removePair(parCurrentLocation, false);
    if(hasPair(parNewLocation))
      removePair(parNewLocation, false);
    if(hasPair(parNewProtectionPairLocation))
      removePair(parNewProtectionPairLocation, false);
    addPair(parNewLocation, parNewProtectionPairLocation, protectiontype);
    setFirstValue(parNewLocation, bigdecimal);
    setSecondValue(parNewLocation, bigdecimal1);
    fireChange(true);
  }

  /**
   * Values move with their locations. A primary A holding 1 and a secondary B holding 2 become a
   * primary B holding 2 and a secondary A holding 1.
   */
  public void swap(PhysicalLocation parLocation)
  {
    Checks.checkNotNull(parLocation);
    ProtectionPair protectionpair = requirePair(parLocation);
    PhysicalLocation physicallocation = protectionpair.getPrimary();
    PhysicalLocation physicallocation1 = protectionpair.getSecondary();
    BigDecimal bigdecimal = protectionpair.getFirstValue();
    BigDecimal bigdecimal1 = protectionpair.getSecondValue();
    protectionpair.setPrimary(physicallocation1);
    protectionpair.setSecondary(physicallocation);
    protectionpair.setFirstValue(bigdecimal1);
    protectionpair.setSecondValue(bigdecimal);
    fireChange(true);
  }

  /**
   * Resets pairs and the unit type without calling fireChange.
   */
  public void clear()
  {
    pairs.clear();
    protectionType = ProtectionLevel.NONE;
  }

  /**
   * The locator name is normalized first. Unit types skip the pair list and pass the two strings
   * to setUnitProtection as descriptor text; other types resolve the strings to slots through the
   * terminal model.
   */
  public void addPair(String parString, String parString1, String parString2, ProtectionLevel parProtectionType, BigDecimal parBigDecimal, BigDecimal parBigDecimal1)
  {
    String s = PhysicalLocation.normalizeName(parString);
    if(parProtectionType.isUnit())
    {
      assert NodeKey.matches("prot0", s) : "Unit protection should be in the prot0 context";
      setUnitProtection(parProtectionType, parString1, parString2);
    } else
    {
      addPair(s, locationOf(parString1), locationOf(parString2), parProtectionType, parBigDecimal, parBigDecimal1);
    }
  }

  private PhysicalLocation locationOf(String parString)
  {
    parString = PhysicalLocation.normalizeName(parString);
    return findLocation(parString);
  }

  private PhysicalLocation findLocation(String parString)
  {
    return terminalModel.findSlot(parString);
  }

  private void addPair(String parLocatorName, PhysicalLocation parFirstPairLocation, PhysicalLocation parSecondLocation, ProtectionLevel parProtectionType, BigDecimal parFirstValue, BigDecimal parSecondValue)
  {
    // Enforces the two-mode rule, then the no-NONE and no-reuse rules, before storing the pair and
    // firing a change.
    Checks.checkState(getUnitProtection() == ProtectionLevel.NONE, "Plug-in protection cannot co-exist with unit protection");
    checkNewPair(parFirstPairLocation, parSecondLocation, parProtectionType);
    ProtectionPair pair = new ProtectionPair(parLocatorName, parFirstPairLocation, parSecondLocation, parProtectionType, parFirstValue, parSecondValue);
    pairs.add(pair);
    fireChange(true);
  }

  public int getPairCount()
  {
    return pairs.size();
  }

  public ProtectionPair getPair(int parIndex)
  {
    return (ProtectionPair)pairs.get(parIndex);
  }

  /**
   * Drops all pairs only when the terminal no longer supports protection; the unit setting is left
   * alone.
   */
  public void reset()
  {
    updateSupport();
  }

  public boolean isEnabled()
  {
    return terminalModel.isAvailable() && terminalModel.isEnabled();
  }

  /**
   * Only events from the unit model are re-fired, and with false, separating them from local
   * edits.
   */
  public void handleChange(ChangeEvent2 event)
  {
    super.handleChange(event);
    if(event.getSource() == unitModel)
    {
      fireChange(false);
    }
  }

  private void checkNewPair(PhysicalLocation parFirstLocation, PhysicalLocation parSecondLocation, ProtectionLevel parProtectionType)
  {
    Checks.checkNotNull(parFirstLocation, parSecondLocation, parProtectionType);
    if(parProtectionType == ProtectionLevel.NONE)
      throw new IllegalArgumentException((new StringBuffer()).append("Protection type ").append(parProtectionType).append(" is not allowed!").toString());
    boolean firstPaired = hasPair(parFirstLocation);
    boolean secondPaired = hasPair(parSecondLocation);
    // Rejects the pair if either end is already in any pair; the message reports which end was
    // paired.
    if(firstPaired || secondPaired)
      throw new IllegalArgumentException((new StringBuffer()).append("Protection pair already exists for either ").append(parFirstLocation).append(" (").append(firstPaired).append(") or ").append(parSecondLocation).append(" (").append(secondPaired).append(")!").toString());
    else
      return;
  }

  public boolean hasPair(PhysicalLocation parFirstLocation)
  {
    return findPair(parFirstLocation) != null;
  }

  private SourceItem findItem(SourceItem items[], PhysicalLocation parLocation)
  {
    for(int i = 0; i < items.length; i++)
    {
      SourceItem item = items[i];
      if(item.getLocation().equals(parLocation))
        return item;
    }

    return null;
  }

  private void updateSupport()
  {
    clearUnsupported();
  }

  private void requireSupport()
  {
    if(!terminalModel.isAvailable())
      throw new IllegalStateException("Cannot add protection pair! Protection is not supported by this terminal.");
    else
      return;
  }

  private void clearUnsupported()
  {
    if(!terminalModel.isAvailable())
      pairs.clear();
  }

  /**
   * Collects the names in use, separated into ring and other pairs, then returns the lowest index
   * from 0 to 4 that is not taken, as "ringN" or "protN". The index is read from the fifth
   * character only, so names must be a four-letter prefix plus one digit. Ring and prot indexes
   * are independent: with prot0 and prot2 in use, a non-ring type gets "prot1" even if ring1
   * exists. When all five indexes are taken, the result is null.
   */
  private String getLocatorName(ProtectionLevel parProtectionType)
  {
    List protSlots = new ArrayList();
    List ringSlots = new ArrayList();

    for(int i = 0; i < getPairCount(); i++)
    {
      if(getPair(i).getProtectionType() == ProtectionLevel.RING)
        ringSlots.add(getPair(i).getLocator().getName());
      else
        protSlots.add(getPair(i).getLocator().getName());
    }

    for(int i = 0; i < 5; i++)
      if(parProtectionType == ProtectionLevel.RING)
      {
        boolean taken = false;
        for(int j = 0; j < ringSlots.size(); j++)
          if(Integer.parseInt(((String)ringSlots.get(j)).substring(4, 5)) == i)
            taken = true;

        if(!taken)
          return (new StringBuffer()).append("ring").append(i).toString();
      } else
      {
        boolean taken = false;
        for(int k = 0; k < protSlots.size(); k++)
          if(Integer.parseInt(((String)protSlots.get(k)).substring(4, 5)) == i)
            taken = true;

        if(!taken)
          return (new StringBuffer()).append("prot").append(i).toString();
      }

    return null;
  }

  /**
   * Shared by the strict accessors and mutators; any unpaired location raises
   * IllegalArgumentException naming it.
   */
  private ProtectionPair requirePair(PhysicalLocation parLocation)
  {
    ProtectionPair protectionpair = findPair(parLocation);
    if(protectionpair == null)
    {
      throw new IllegalArgumentException((new StringBuffer()).append("No protection pair exists for ").append(parLocation).toString());
    } else
    {
      return protectionpair;
    }
  }

  /**
   * Returns null for an unpaired location. parPrimary true selects the primary end.
   */
  private PhysicalLocation lookup(PhysicalLocation parLocation, boolean parPrimary)
  {
    ProtectionPair protectionpair = findPair(parLocation);
    if(protectionpair == null)
      return null;
    if(parPrimary)
      return protectionpair.getPrimary();
    else
      return protectionpair.getSecondary();
  }

  public void visit(String path, PathSink sink)
  {
    Checks.checkNotNull(path, sink);
    // The unit check runs first, so "prot0" reports the units and their type while unit protection
    // is set. A path that matches neither writes nothing.
    if(isUnitPath(path))
      visitUnit(sink);
    else
    if(isPairPath(path))
      visitPair(path, sink);
  }

  private boolean isUnitPath(String parName)
  {
    // "prot0" counts as the unit path only while a unit type is set; otherwise it can still match
    // a pair named prot0.
    return NodeKey.matches("prot0", parName) && protectionType != ProtectionLevel.NONE;
  }

  private void visitUnit(PathSink sink)
  {
    sink.writeNames(firstDescriptor == null ? null : firstDescriptor.getName(),
        secondDescriptor == null ? null : secondDescriptor.getName());
    sink.writeType(protectionType);
  }

  private boolean isPairPath(String parName)
  {
    return findPairByPath(parName) != null;
  }

  /**
   * Matches the path against each pair's locator name through NodeKey.matches; the first hit wins.
   */
  private ProtectionPair findPairByPath(String path)
  {
    for (Iterator iterator = pairs.iterator(); iterator.hasNext();)
    {
      ProtectionPair protectionpair = (ProtectionPair)iterator.next();
      if(NodeKey.matches(path, protectionpair.getLocator().getName()))
        return protectionpair;
    }

    return null;
  }

  private void visitPair(String path, PathSink parSink)
  {
    ProtectionPair protectionpair = findPairByPath(path);
    if(protectionpair == null)
    {
      // Reached only after isPairPath found a match, so a miss here trips the assertion and writes
      // nothing.
      assert false;
      return;
    } else
    {
      parSink.writeNames(protectionpair.getPrimary().getSlotName(), protectionpair.getSecondary().getSlotName());
      parSink.writeType(protectionpair.getProtectionType());
      parSink.writeValues(protectionpair.getFirstValue(), protectionpair.getSecondValue());
      return;
    }
  }

  public ProtectionLevel getUnitProtection()
  {
    return protectionType;
  }

  /**
   * Uses "Unknown" as the descriptor text for both units.
   */
  public void setUnitProtection(ProtectionLevel parProtectionType)
  {
    setUnitProtection(parProtectionType, "Unknown", "Unknown");
  }

  public void setUnitProtection(ProtectionLevel parProtectionType, String parString, String parString1)
  {
    // Only NONE and the two unit types are accepted, and only while no pairs exist. The
    // descriptors are replaced on every call, but an event fires only when the type changes, so a
    // descriptor-only update is silent.
    Checks.checkState(pairs.size() == 0, "Unit protection cannot co-exist with plug-in protection");
    Checks.checkArgument(parProtectionType == ProtectionLevel.NONE || parProtectionType == ProtectionLevel.UNIT_SHARED || parProtectionType == ProtectionLevel.UNIT_DEDICATED, (new StringBuffer()).append("Invalid unit protection type: ").append(parProtectionType).append("!").toString());
    boolean changed = protectionType != parProtectionType;
    protectionType = parProtectionType;
    firstDescriptor = descriptorFor(parString);
    secondDescriptor = descriptorFor(parString1);
    if(changed)
      fireChange(true);
  }

  private UnitDescriptor descriptorFor(String parString)
  {
    UnitDescriptor unitdescriptor;
    // Any exception from parsing leaves the descriptor null instead of propagating.
    try
    {
      unitdescriptor = SavedState.parse(parString);
    }
    catch(Exception exception)
    {
      unitdescriptor = null;
    }
    return unitdescriptor;
  }

  public UnitDescriptor getFirstDescriptor() {
    return firstDescriptor;
  }

  public UnitDescriptor getSecondDescriptor()
  {
    return secondDescriptor;
  }

  /**
   * Each pair is checked through a UnitLookup over items and removed in place through the iterator
   * when either end has no item or the validator rejects it. Every removal adds a line such as "A
   * and B - type". One change event fires if anything was removed, and the result is that report
   * under a header, or null when every pair is valid.
   */
  public String validatePairs(SourceItem items[], PairValidator validator)
  {
    StringBuffer stringbuffer = new StringBuffer();
    UnitLookup unitlookup = new UnitLookup(items);
    Iterator iterator = pairs.iterator();
    while (iterator.hasNext())
    {
      ProtectionPair p = (ProtectionPair)iterator.next();
      SourceItem primaryItem = unitlookup.find(p.getPrimary());
      SourceItem secondaryItem = unitlookup.find(p.getSecondary());
      if(primaryItem == null || secondaryItem == null || !validator.validate(primaryItem, secondaryItem, p.getProtectionType()))
      {
        iterator.remove();
        stringbuffer.append(p.getPrimary().getDescription());
        stringbuffer.append(" and ");
        stringbuffer.append(p.getSecondary().getDescription());
        stringbuffer.append(" - ");
        stringbuffer.append(p.getProtectionType());
        stringbuffer.append('\n');
      }
    }
    boolean removed = stringbuffer.length() != 0;
    if(removed)
      fireChange(true);
    return removed ? (new StringBuffer()).append("Invalid protection pairings were removed:\n").append(stringbuffer.toString()).toString() : null;
  }

}
