package unnamed;

/**
 * The factory PcmPlayerBase opens players with.
 */
public class PlayerFactoryHolder {
	/**
	 * Static, so one factory serves every player that is opened.
	 */
	static PlayerFactory creationFactory;
}
