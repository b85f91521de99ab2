// Stand-in for Play Billing's ConsumeParams: the purchase token to consume.
package B0;

public class a_2 {
    public String c;
}
