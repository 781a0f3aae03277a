/*
 * Holds the currently chosen aircraft type, starting at C172, and defines each type's fixed
 * feature flags. Each enum constant passes six booleans in constructor order: flaps, fixed gear,
 * variable pitch, pressurization, de-icing, turbocharger.
 */
package app.avionics;

public class AircraftSelector
{
	public AircraftType aircraftType;

	public AircraftSelector()
	{
		aircraftType = AircraftType.C172;
		setAircraftType(aircraftType);
	}

	public enum AircraftType
	{
		/**
		 * Arguments follow the constructor order, so C172 has every flag set except turbocharger.
		 */
		C172(true, true, true, true, true, false),
		BE58(false, false, false, true, true, false),
		C400(true, true, true, true, true, true),
		C90(false, true, true, true, false, true),
		SF50(true, true, true, false, false, true),
		TBM8(false, true, true, true, true, true),
		LJ45(false, false, false, false, false, true),
		DA40(true, true, true, true, true, false),
		C208B(false, true, true, false, false, true);

		public final boolean hasFlaps;
		public final boolean hasFixedGear;
		public final boolean hasVariablePitch;
		public final boolean hasPressurization;
		public final boolean hasDeIcing;
		public final boolean hasTurbocharger;

		AircraftType(boolean hasFlaps, boolean hasFixedGear, boolean hasVariablePitch,
				boolean hasPressurization, boolean hasDeIcing, boolean hasTurbocharger)
		{
			this.hasFlaps = hasFlaps;
			this.hasFixedGear = hasFixedGear;
			this.hasVariablePitch = hasVariablePitch;
			this.hasPressurization = hasPressurization;
			this.hasDeIcing = hasDeIcing;
			this.hasTurbocharger = hasTurbocharger;
		}
	}

	public AircraftType getAircraftType()
	{
		return aircraftType;
	}


	public void setAircraftType(AircraftType aircraftType)
	{
		// The lock is the enum constant the field currently holds, so the field must be non-null
		// when this runs; once null is stored, the next call throws NullPointerException.
		synchronized (this.aircraftType)
		{
			this.aircraftType = aircraftType;
		}
	}

}
