/*
 * Pairs a billing response code with a readable message, where 0 means success and negative codes
 * are the ones BillingHelper creates itself.
 */
package billing;

/** Outcome of a billing operation; the message ends in "code:Description", e.g. "7:Item Already Owned". */
public class BillingResult {
  private final int response;
  private final String message;

  public BillingResult(int response, String message) {
    this.response = response;
    // Traced: (7, "Problem purchasing item.") gives "Problem purchasing item. (response: 7:Item
    // Already Owned)"; a null or empty message gives just "7:Item Already Owned".
    this.message = message == null || message.isEmpty() ? describe(response) : message + " (response: " + describe(response) + ")";
  }

  public int getResponse() { return response; }
  /**
   * Only 0 is success; isFailure is always its exact opposite.
   */
  public boolean isSuccess() { return response == 0; }
  public boolean isFailure() { return response != 0; }

  @Override
  public String toString() { return "IAB returned: " + message; }

  static String describe(int code) {
    // Codes outside the table still keep their number, e.g. 2 gives "2:Unknown response code".
    return code + ":" + switch (code) {
      case 0 -> "OK";
      case 1 -> "User Canceled";
      case 3 -> "Billing Unavailable";
      case 4 -> "Item unavailable";
      case 5 -> "Developer Error";
      case 6 -> "Error";
      case 7 -> "Item Already Owned";
      case 8 -> "Item not owned";
      case -1001 -> "Remote exception during billing call";
      case -1002 -> "Bad response received";
      case -1003 -> "Signature verification failed";
      case -1004 -> "Send intent failed";
      case -1005 -> "User cancelled";
      case -1006 -> "Unknown purchase response";
      case -1007 -> "Missing token";
      case -1008 -> "Unknown error";
      case -1009 -> "Another billing operation in progress";
      default -> "Unknown response code";
    };
  }
}
