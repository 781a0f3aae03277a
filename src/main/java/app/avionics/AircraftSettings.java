package app.avionics;

/**
 * Mutable aircraft state; clone gives the copy its own flightDirector and navReceiver.
 */
public class AircraftSettings extends BaseModel
{
	/**
	 * Count of upcoming setSelectedAltitude calls to drop. Only exactly zero lets a value through, so it
	 * must not go negative.
	 */
	public int skipCount = 0;

	public boolean autoThrottle;
	public boolean verticalSpeedHoldActive;
	public boolean approachHoldActive;
	public boolean landingLightOn;
	public boolean yawDamperActive;
	public boolean backCourseActive;
	public boolean busReady;
	public boolean apEngaged;
	public boolean glideslopeHoldActive;
	public boolean parkingBrake;
	public float selectedVerticalSpeed;
	/**
	 * clone copies this object, so it must stay non-null or cloning throws.
	 */
	public FuelSystem flightDirector = new FuelSystem();
	public float indicatedAltitude;
	public float rudderTrim;
	public float elevatorTrim;
	public float selectedAirspeed;
	public float manifoldPressure;
	public float oilPressure;
	public float selectedAltitude;
	/**
	 * setAirspeedBug ignores its argument, so this field changes only by direct assignment.
	 */
	public float airspeedBug;
	/**
	 * No setter here; this is written only by direct assignment.
	 */
	public float headingBug;
	/**
	 * Copied in clone like flightDirector, so it must also stay non-null.
	 */
	public EngineState navReceiver = new EngineState();
	public float fuelQuantity;
	public float fuelRight;
	public boolean glideslopeEngaged;
	public boolean ignitionOn;
	public boolean cowlFlapsOpen;
	public boolean navHoldActive;
	public boolean doorOpen;
	public boolean ventOpen;
	/**
	 * Separate from hornOn; setting one never changes the other.
	 */
	public boolean overspeedWarning;
	public boolean cockpitDoorLocked;

	public boolean headingHoldActive;
	public boolean magnetoOn;
	public boolean hornOn;
	public boolean pitotHeatOn;
	public boolean yawDamperOn;
	public boolean starterOn;
	public boolean flapsExtended;
	public boolean gearDown;
	public boolean glideslopeCaptured;

	/**
	 * Example: with skipCount 2, the next two calls are dropped and the third is stored.
	 */
	public void setSelectedAltitude(final float selectedAltitude)
	{
		// While skipCount is pending, updates are dropped and the counter counts down
		if (skipCount == 0) this.selectedAltitude = selectedAltitude;
		else skipCount--;
	}


	public boolean isIgnitionOn()
	{
		return ignitionOn;
	}

	public boolean isGlideslopeEngaged()
	{
		return glideslopeEngaged;
	}

	public boolean isParkingBrake()
	{
		return parkingBrake;
	}

	public boolean isNavHoldActive()
	{
		return navHoldActive;
	}

	/**
	 * This routes to clone, so even the "shallow" copy gets its own flightDirector and navReceiver.
	 */
	@Override
	public BaseModel copyShallow()
	{
		return clone();
	}


	/**
	 * Primitives come over through the base copy, and the two nested objects are cloned so the
	 * copy can change independently.
	 */
	@Override
	public AircraftSettings clone()
	{
		AircraftSettings shallowCopy = (AircraftSettings) super.copyShallow();
		shallowCopy.flightDirector = flightDirector.clone();
		shallowCopy.navReceiver = navReceiver.clone();
		return shallowCopy;
	}



	public void setAutoThrottle(final boolean autoThrottle)
	{
		this.autoThrottle = autoThrottle;
	}

	/**
	 * @param verticalSpeedHoldActive sets vertical speed hold on or off
	 */
	public void setVerticalSpeedHoldActive(final boolean verticalSpeedHoldActive)
	{
		this.verticalSpeedHoldActive = verticalSpeedHoldActive;
	}

	/**
	 * @param approachHoldActive sets approach hold on or off
	 */
	public void setApproachHoldActive(final boolean approachHoldActive)
	{
		this.approachHoldActive = approachHoldActive;
	}

	/**
	 * @param landingLightOn turns the landing light on or off
	 */
	public void setLandingLightOn(final boolean landingLightOn)
	{
		this.landingLightOn = landingLightOn;
	}

	/**
	 * @param yawDamperActive sets the yaw damper on or off
	 */
	public void setYawDamperActive(final boolean yawDamperActive)
	{
		this.yawDamperActive = yawDamperActive;
	}

	/**
	 * @param backCourseActive sets back course on or off
	 */
	public void setBackCourseActive(final boolean backCourseActive)
	{
		this.backCourseActive = backCourseActive;
	}

	/**
	 * @param busReady sets whether the sim link is up for autopilot commands
	 */
	public void setBusReady(final boolean busReady)
	{
		this.busReady = busReady;
	}

	/**
	 * @param apEngaged sets the autopilot engaged or disengaged
	 */
	public void setApEngaged(final boolean apEngaged)
	{
		this.apEngaged = apEngaged;
	}

	/**
	 * @param glideslopeHoldActive sets glideslope hold on or off
	 */
	public void setGlideslopeHoldActive(final boolean glideslopeHoldActive)
	{
		this.glideslopeHoldActive = glideslopeHoldActive;
	}

	/**
	 * @param parkingBrake sets the parking break on or off
	 */
	public void setParkingBrake(final boolean parkingBrake)
	{
		this.parkingBrake = parkingBrake;
	}

	/**
	 * @param selectedVerticalSpeed sets the selected vertical speed
	 */
	public void setSelectedVerticalSpeed(final float selectedVerticalSpeed)
	{
		this.selectedVerticalSpeed = selectedVerticalSpeed;
	}

	/**
	 * @param elevatorTrim adjusts the elevator trim
	 */
	public void setElevatorTrim(final float elevatorTrim)
	{
		this.elevatorTrim = elevatorTrim;
	}

	/**
	 * @param selectedAirspeed sets the selected airspeed
	 */
	public void setSelectedAirspeed(final float selectedAirspeed)
	{
		this.selectedAirspeed = selectedAirspeed;
	}

	/**
	 * @param manifoldPressure changes the manifold pressure (MAP)
	 */
	public void setManifoldPressure(final float manifoldPressure)
	{
		this.manifoldPressure = manifoldPressure;
	}

	/**
	 * @param ignitionOn turns the ignition on or off
	 */
	public void setIgnitionOn(final boolean ignitionOn)
	{
		this.ignitionOn = ignitionOn;
	}

	/**
	 * @param navHoldActive sets NAV hold on or off
	 */
	public void setNavHoldActive(final boolean navHoldActive)
	{
		this.navHoldActive = navHoldActive;
	}

	/**
	 * @param doorOpen sets the door open status
	 */
	public void setDoorOpen(final boolean doorOpen)
	{
		this.doorOpen = doorOpen;
	}

	/**
	 * @param yawDamperOn sets the Yaw Damper on or off
	 */
	public void setYawDamperOn(final boolean yawDamperOn)
	{
		this.yawDamperOn = yawDamperOn;
	}

	/**
	 * @param glideslopeCaptured sets whether the glideslope is captured
	 */
	public void setGlideslopeCaptured(final boolean glideslopeCaptured)
	{
		this.glideslopeCaptured = glideslopeCaptured;
	}

	/**
	 * @param rudderTrim adjusts the rudder trim
	 */
	public void setRudderTrim(final float rudderTrim)
	{
		this.rudderTrim = rudderTrim;
	}

	/**
	 * @param glideslopeEngaged sets whether the glideslope mode is engaged
	 */
	public void setGlideslopeEngaged(final boolean glideslopeEngaged)
	{
		this.glideslopeEngaged = glideslopeEngaged;
	}

	/**
	 * @param gearDown sets the gear down or up
	 */
	public void setGearDown(final boolean gearDown)
	{
		this.gearDown = gearDown;
	}

	/**
	 * @param flapsExtended sets the flaps extended or retracted
	 */
	public void setFlapsExtended(final boolean flapsExtended)
	{
		this.flapsExtended = flapsExtended;
	}

	/**
	 * @param cockpitDoorLocked sets the lock for the cockpit door
	 */
	public void setCockpitDoorLocked(final boolean cockpitDoorLocked)
	{
		this.cockpitDoorLocked = cockpitDoorLocked;
	}

	/**
	 * @param cowlFlapsOpen opens or closes the COWL flaps
	 */
	public void setCowlFlapsOpen(final boolean cowlFlapsOpen)
	{
		this.cowlFlapsOpen = cowlFlapsOpen;

	}

	/**
	 * @param headingHoldActive sets heading hold on or off
	 */
	public void setHeadingHoldActive(final boolean headingHoldActive)
	{
		this.headingHoldActive = headingHoldActive;
	}

	/**
	 * @param overspeedWarning sets the overspeed warning horn on or off
	 */
	public void setOverspeedWarning(final boolean overspeedWarning)
	{
		this.overspeedWarning = overspeedWarning;
	}

	public void setHornOn(final boolean hornOn)
	{
		this.hornOn = hornOn;
	}

	/**
	 * Turns the pitot heat on or off
	 * @param pitotHeatOn sets the pitot heat on or off
	 */
	public void setPitotHeatOn(final boolean pitotHeatOn)
	{
		this.pitotHeatOn = pitotHeatOn;
	}

	public void setStarterOn(final boolean starterOn)
	{
		this.starterOn = starterOn;
	}

	/**
	 * @param magnetoOn sets the magneto on or off
	 */
	public void setMagnetoOn(final boolean magnetoOn)
	{
		this.magnetoOn = magnetoOn;
	}

	/**
	 * @param oilPressure sets the oil pressure
	 */
	public void setOilPressure(final float oilPressure)
	{
		this.oilPressure = oilPressure;
	}

	/**
	 * @param fuelQuantity sets the overall fuel quantity
	 */
	public void setFuelQuantity(final float fuelQuantity)
	{
		this.fuelQuantity = fuelQuantity;
	}

	/**
	 * @param fuelRight sets the value of the right fuel tank
	 */
	public void setFuelRight(final float fuelRight)
	{
		// Stored independently; setFuelQuantity does not change it and it does not change
		// fuelQuantity.
		this.fuelRight = fuelRight;
	}

	/**
	 * Currently has no effect.
	 */
	public void setAirspeedBug(float airspeedBug)
	{

	}

	/**
	 * @param ventOpen sets the ventilation opening
	 */
	public void setVentOpen(final boolean ventOpen)
	{
		this.ventOpen = ventOpen;
	}

	/**
	 * Has no effect.
	 */
	public void applyVentSetting(final boolean ventOpenValue)
	{

	}

}
