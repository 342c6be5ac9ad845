// Stand-in for the billing library's purchase record (a billing service): no purchase is made.
package video.videoplayerpro.com.util;

public class TransactionDetails {
}
