package tvs.com.sjinvest.PostRest;

/**
 * An empty class with no fields or methods, so instances hold no state.
 */
public class ApiClient {
}
