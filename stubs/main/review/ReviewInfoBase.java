// Stand-in for Play Core's ReviewInfo: what a review request returns.
package review;

public abstract class ReviewInfoBase {
}
