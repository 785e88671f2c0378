package tvs.com.sjinvest.PostRest;

/**
 * Declares no methods, so an implementing class needs to supply nothing.
 */
public interface ApiInterface {
}
