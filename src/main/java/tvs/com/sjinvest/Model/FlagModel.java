package tvs.com.sjinvest.Model;

/**
 * An empty class with no fields or methods, so instances hold no state.
 */
public class FlagModel {
}
