/*
 * Runs one fixed, straight-line boolean circuit over the slice fields of a shared CipherState,
 * using only XOR, AND, AND-NOT and OR on whole integer words, so each bit position goes through
 * the same gates independently of the others. apply is the only entry point and passes control
 * straight to cipher0, which reads and overwrites fields of the state object given to the
 * constructor and returns nothing. Many fields act both as lasting values and as scratch
 * temporaries, so what a field holds depends on where in the sequence it is read, and the
 * statement order must be kept exactly. Each call starts from whatever the previous call, or other
 * code sharing the same state object, left in it.
 */
package unnamed;

/**
 * One pass of a bitsliced boolean circuit that updates the slices held in the shared {@link CipherState}.
 * The block arguments are not read or written by this pass.
 */
final class BitslicedTransform implements BlockTransform
{
	/**
	 * Held by reference, not copied, so every write in cipher0 lands directly in the caller's
	 * CipherState object and is visible to any other code holding that same object. The field is
	 * final, so one transform instance stays bound to one state for its whole life; driving a
	 * different state needs a new transform.
	 */
	private final CipherState state;


	/**
	 * Stores the state without checking it; a null argument is accepted here and only fails later,
	 * with a NullPointerException at the first field read in cipher0, once apply is called.
	 */
	BitslicedTransform(CipherState state)
	{
		this.state = state;
	}


	/**
	 * Neither array is touched, so callers may pass null or arrays of any length without effect;
	 * the whole result is the changed contents of the state. Each call reads the slices as the
	 * previous call left them, so a second call runs the circuit again on already updated values.
	 */
	@Override
	public final void apply(byte[] in, byte[] out)
	{
		// Nothing is done around the circuit: no copying into or out of the arrays and no reset of
		// the state before or after it.
		cipher0();
	}


	/**
	 * Evaluates the circuit as one sequence with no loops and no data-dependent branches. Each
	 * statement reads the fields as they stand at that moment, and many fields are reused as
	 * temporaries, so moving, merging or splitting statements changes which value is read and
	 * therefore the result. Any edit has to be checked against every later read of the field being
	 * written.
	 */
	private void cipher0()
	{
		// These three steps compute slice83 = slice140 ^ (slice164 & ~(slice81 ^ slice83)), using
		// slice83 itself as the scratch register. For one bit: slice81 = 1 and slice83 = 0 give 1
		// after the first step; with slice164 = 1 the AND-NOT yields 0; with slice140 = 0 the
		// final bit is 0. The old slice81 and slice140 must be read here, before the steps below
		// overwrite them.
		state.slice83 = state.slice81 ^ state.slice83;
		state.slice83 = state.slice164 & ~ state.slice83;
		state.slice83 = state.slice140 ^ state.slice83;
		// Folds the three-step result into slice31 by XOR, keeping its previous bits where the
		// result is 0 and flipping them where it is 1; all the slice39 and slice63 combinations
		// that follow read this updated slice31.
		state.slice31 = state.slice83 ^ state.slice31;
		state.slice83 = state.slice15 | state.slice31;
		// slice140 and slice81 are reused as fresh temporaries from here on, slice140 as slice63 |
		// slice31 and slice81 as slice31 & slice63, so the values they held on entry are gone once
		// these two lines run.
		state.slice140 = state.slice63 | state.slice31;
		state.slice81 = state.slice31 & state.slice63;
		state.slice18 = state.slice39 & state.slice81;
		// slice155 holds slice63 ^ slice31 only until it is reassigned a few lines down; the
		// slice39 maskings below read this XOR value, so they must stay ahead of that
		// reassignment.
		state.slice155 = state.slice63 ^ state.slice31;
		state.slice153 = state.slice39 & ~ state.slice155;
		state.slice153 = state.slice140 ^ state.slice153;
		state.slice48 = state.slice39 & state.slice155;
		// Because a ^ (b & a) equals a & ~b, this leaves slice48 = slice155 & ~slice39. With
		// slice155 = 1 the bit becomes 0 where slice39 = 1 and stays 1 where slice39 = 0.
		state.slice48 = state.slice155 ^ state.slice48;
		state.slice160 = state.slice39 & ~ state.slice155;
		state.slice95 = state.slice155 ^ state.slice39;
		state.slice58 = state.slice39 & ~ state.slice31;
		state.slice178 = state.slice39 & state.slice31;
		state.slice178 = state.slice140 ^ state.slice178;
		// These two lines give slice140 = (slice39 & slice31) ^ (slice31 & slice63), reading
		// slice81 while it still holds slice31 & slice63; the next statement replaces slice81 with
		// slice31 & slice15, so swapping their order would mix in the wrong operand.
		state.slice140 = state.slice39 & state.slice31;
		state.slice140 = state.slice81 ^ state.slice140;
		state.slice81 = state.slice31 & state.slice15;
		// slice179 = slice63 & ~slice31 (slice63 = 1 with slice31 = 0 gives 1) seeds slice180,
		// slice181 and slice182 before it is itself rewritten as slice39 & ~slice179; that rewrite
		// must come after those three reads.
		state.slice179 = state.slice63 & ~ state.slice31;
		state.slice180 = state.slice39 & ~ state.slice179;
		state.slice181 = state.slice179 | state.slice31;
		state.slice182 = state.slice39 & state.slice181;
		state.slice182 = state.slice179 ^ state.slice182;
		// XORs a computed value into a slice that keeps its earlier contents, unlike the many
		// slices that are simply overwritten as temporaries; this accumulate-by-XOR pattern recurs
		// throughout the pass.
		state.slice147 = state.slice181 ^ state.slice147;
		state.slice181 = state.slice39 & state.slice181;
		state.slice181 = state.slice155 ^ state.slice181;
		state.slice179 = state.slice39 & ~ state.slice179;
		state.slice155 = state.slice39 & state.slice31;
		state.slice155 = state.slice63 ^ state.slice155;
		state.slice183 = state.slice39 & ~ state.slice31;
		// slice184 = slice31 & ~slice63 feeds several derived terms here and then stays unchanged
		// until it is ANDed with slice55 much further down, so nothing in between may write
		// slice184.
		state.slice184 = state.slice31 & ~ state.slice63;
		// Since slice31 & ~(slice31 & ~slice63) equals slice31 & slice63, slice185 holds the bits
		// set in both; slice31 = 1 and slice63 = 1 give slice184 = 0 and slice185 = 1.
		state.slice185 = state.slice31 & ~ state.slice184;
		state.slice180 = state.slice185 ^ state.slice180;
		state.slice85 = state.slice185 ^ state.slice85;
		state.slice185 = state.slice39 & ~ state.slice184;
		state.slice185 = state.slice184 ^ state.slice185;
		state.slice183 = state.slice184 ^ state.slice183;
		state.slice186 = state.slice39 & ~ state.slice184;
		state.slice186 = state.slice31 ^ state.slice186;
		// slice187 = slice184 ^ slice39 is held, with no write in between, until slice55 is known,
		// where it is turned into slice55 & ~slice187.
		state.slice187 = state.slice184 ^ state.slice39;
		// Mixes slice24 into slice145; slice24 is only rewritten near the end of the pass, so this
		// read sees its value from the start of the call.
		state.slice145 = state.slice24 ^ state.slice145;
		state.slice188 = state.slice145 & state.slice149;
		state.slice188 = state.slice62 ^ state.slice188;
		// The AND-NOT form x & ~y used throughout keeps x where y is clear: slice40 = 1 with the
		// incoming slice188 = 0 gives 1, while slice188 = 1 forces 0 whatever slice40 is.
		state.slice188 = state.slice40 & ~ state.slice188;
		state.slice188 = state.slice170 ^ state.slice188;
		state.slice107 = state.slice188 ^ state.slice107;
		state.slice37 = state.slice107 ^ state.slice37;
		state.slice120 = state.slice145 ^ state.slice120;
		state.slice120 = state.slice40 & ~ state.slice120;
		state.slice120 = state.slice77 ^ state.slice120;
		// Operands are in the other order here: slice120 is kept only where slice32 is clear, and
		// swapping them would compute slice32 & ~slice120 instead.
		state.slice120 = state.slice120 & ~ state.slice32;
		state.slice25 = state.slice145 ^ state.slice25;
		state.slice103 = state.slice25 ^ state.slice103;
		state.slice120 = state.slice103 ^ state.slice120;
		state.slice89 = state.slice120 ^ state.slice89;
		// slice0 is narrowed in place by clearing every bit set in slice129; the slice169, slice19
		// and slice71 steps read this narrowed value, and slice0 is later reassigned as a
		// temporary, so those reads must stay before that point.
		state.slice0 = state.slice0 & ~ state.slice129;
		state.slice169 = state.slice0 ^ state.slice169;
		state.slice109 = state.slice169 ^ state.slice109;
		state.slice109 = state.slice75 & ~ state.slice109;
		state.slice109 = state.slice16 ^ state.slice109;
		// slice42 is updated here and becomes the most used mask for the next stretch of gates; it
		// changes again much later, so all the maskings that follow use this value, not the later
		// one.
		state.slice42 = state.slice109 ^ state.slice42;
		// slice109 was scratch for the chain just above and now holds slice152 ^ slice42; that
		// value waits, with no write to slice109 in between, until the slice166 chain reads it.
		state.slice109 = state.slice152 ^ state.slice42;
		state.slice80 = state.slice42 & ~ state.slice80;
		state.slice141 = state.slice42 & state.slice141;
		state.slice141 = state.slice151 ^ state.slice141;
		state.slice141 = state.slice26 & ~ state.slice141;
		state.slice151 = state.slice42 & ~ state.slice34;
		state.slice151 = state.slice13 ^ state.slice151;
		state.slice151 = state.slice26 & state.slice151;
		state.slice13 = state.slice42 & state.slice50;
		state.slice13 = state.slice59 ^ state.slice13;
		state.slice144 = state.slice42 & state.slice144;
		state.slice144 = state.slice26 & state.slice144;
		state.slice144 = state.slice80 ^ state.slice144;
		// OR with slice124 sets every bit where slice124 is 1, so those positions of slice144 no
		// longer depend on the gates above; slice124 still has its entry value here, since it is
		// only rewritten once the slice183 result is ready further down.
		state.slice144 = state.slice124 | state.slice144;
		state.slice78 = state.slice42 & state.slice78;
		state.slice78 = state.slice138 ^ state.slice78;
		state.slice27 = state.slice42 & state.slice27;
		state.slice27 = state.slice26 & ~ state.slice27;
		state.slice165 = state.slice42 & ~ state.slice165;
		state.slice165 = state.slice152 ^ state.slice165;
		state.slice165 = state.slice26 & ~ state.slice165;
		state.slice165 = state.slice78 ^ state.slice165;
		state.slice165 = state.slice124 | state.slice165;
		state.slice52 = state.slice42 & ~ state.slice52;
		state.slice52 = state.slice137 ^ state.slice52;
		state.slice141 = state.slice52 ^ state.slice141;
		state.slice165 = state.slice141 ^ state.slice165;
		state.slice7 = state.slice165 ^ state.slice7;
		// slice81 still holds slice31 & slice15 here; the gate keeps slice7 only where that
		// product is clear, so slice7 = 1 with slice31 = slice15 = 1 gives 0.
		state.slice81 = state.slice7 & ~ state.slice81;
		// With the new slice7 known, the next five lines derive its pairings with slice37:
		// slice165 = slice7 & ~slice37, slice141 = slice7 | slice37, slice52 = (slice7 | slice37)
		// & ~slice37 which equals slice165, slice137 = slice7 & slice37 and slice78 = slice37 &
		// ~slice7. With slice7 = 1 and slice37 = 0, slice165, slice141 and slice52 are 1 and
		// slice137 and slice78 are 0.
		state.slice165 = state.slice7 & ~ state.slice37;
		state.slice141 = state.slice37 | state.slice7;
		state.slice52 = state.slice141 & ~ state.slice37;
		state.slice137 = state.slice7 & state.slice37;
		state.slice78 = state.slice37 & ~ state.slice7;
		state.slice79 = state.slice42 & state.slice79;
		state.slice79 = state.slice106 ^ state.slice79;
		state.slice151 = state.slice79 ^ state.slice151;
		state.slice151 = state.slice124 | state.slice151;
		state.slice110 = state.slice42 & ~ state.slice110;
		state.slice110 = state.slice116 ^ state.slice110;
		state.slice110 = state.slice26 & state.slice110;
		state.slice110 = state.slice13 ^ state.slice110;
		state.slice151 = state.slice110 ^ state.slice151;
		// slice47 accumulates the slice151 result by XOR; the updated slice47 masks slice85 at
		// once and is a gate input throughout the slice55 section below.
		state.slice47 = state.slice151 ^ state.slice47;
		state.slice85 = state.slice47 & ~ state.slice85;
		state.slice166 = state.slice42 & state.slice166;
		state.slice166 = state.slice35 ^ state.slice166;
		state.slice166 = state.slice26 & state.slice166;
		state.slice166 = state.slice109 ^ state.slice166;
		state.slice142 = state.slice42 & ~ state.slice142;
		state.slice142 = state.slice118 ^ state.slice142;
		state.slice73 = state.slice42 & ~ state.slice73;
		state.slice73 = state.slice69 ^ state.slice73;
		state.slice73 = state.slice26 & ~ state.slice73;
		state.slice73 = state.slice142 ^ state.slice73;
		state.slice73 = state.slice73 & ~ state.slice124;
		state.slice73 = state.slice166 ^ state.slice73;
		state.slice161 = state.slice73 ^ state.slice161;
		// slice73 is reused to hold slice161 | slice134 and keeps that value through a long
		// stretch of unrelated gates until it is combined with slice147 in the slice117 section;
		// any new write to slice73 in between would corrupt that step.
		state.slice73 = state.slice161 | state.slice134;
		state.slice3 = state.slice3 & ~ state.slice42;
		state.slice3 = state.slice138 ^ state.slice3;
		state.slice27 = state.slice3 ^ state.slice27;
		state.slice144 = state.slice27 ^ state.slice144;
		state.slice21 = state.slice144 ^ state.slice21;
		// slice0 here is the narrowed value from above; the two AND-NOT gates give slice131 ^
		// (slice117 & ~(slice19 & ~slice0)), which flows through slice128 into slice38.
		state.slice19 = state.slice19 & ~ state.slice0;
		state.slice19 = state.slice117 & ~ state.slice19;
		state.slice19 = state.slice131 ^ state.slice19;
		state.slice128 = state.slice19 ^ state.slice128;
		state.slice38 = state.slice128 ^ state.slice38;
		// From here slice128 is scratch holding slice43 ^ (slice38 & ~slice66); the next two lines
		// split it into slice19 = slice128 & ~slice54 and then slice128 = slice54 | slice128, so
		// the first must read slice128 before the second overwrites it.
		state.slice128 = state.slice38 & ~ state.slice66;
		state.slice128 = state.slice43 ^ state.slice128;
		state.slice19 = state.slice128 & ~ state.slice54;
		state.slice128 = state.slice54 | state.slice128;
		state.slice131 = state.slice157 ^ state.slice38;
		state.slice144 = state.slice131 & ~ state.slice54;
		state.slice111 = state.slice131 ^ state.slice111;
		state.slice27 = state.slice125 ^ state.slice38;
		state.slice27 = state.slice27 & ~ state.slice54;
		state.slice3 = state.slice38 & state.slice164;
		state.slice3 = state.slice43 ^ state.slice3;
		// slice38 was just updated and is the main input of the long block that follows; all those
		// gates read this value, and slice38 is not rewritten until the slice173 result is folded
		// into it much later.
		state.slice88 = state.slice88 | state.slice38;
		state.slice88 = state.slice17 ^ state.slice88;
		state.slice143 = state.slice38 | state.slice143;
		state.slice143 = state.slice104 ^ state.slice143;
		state.slice143 = state.slice132 | state.slice143;
		state.slice104 = state.slice57 ^ state.slice38;
		state.slice100 = state.slice104 ^ state.slice100;
		state.slice104 = state.slice38 & ~ state.slice164;
		state.slice104 = state.slice157 ^ state.slice104;
		state.slice90 = state.slice90 | state.slice38;
		state.slice90 = state.slice96 ^ state.slice90;
		state.slice17 = state.slice68 | state.slice38;
		state.slice17 = state.slice132 | state.slice17;
		state.slice138 = state.slice38 & state.slice43;
		state.slice166 = state.slice138 & ~ state.slice54;
		state.slice142 = state.slice38 & state.slice30;
		state.slice142 = state.slice30 ^ state.slice142;
		state.slice144 = state.slice142 ^ state.slice144;
		state.slice142 = state.slice38 & ~ state.slice91;
		state.slice142 = state.slice43 ^ state.slice142;
		state.slice19 = state.slice142 ^ state.slice19;
		state.slice19 = state.slice76 | state.slice19;
		state.slice146 = state.slice38 & state.slice146;
		state.slice146 = state.slice126 ^ state.slice146;
		state.slice142 = state.slice133 & ~ state.slice38;
		state.slice142 = state.slice92 ^ state.slice142;
		state.slice142 = state.slice142 & ~ state.slice132;
		state.slice142 = state.slice113 ^ state.slice142;
		state.slice142 = state.slice56 & ~ state.slice142;
		state.slice142 = state.slice100 ^ state.slice142;
		state.slice112 = state.slice142 ^ state.slice112;
		// slice142 is reassigned as (slice38 & slice30) & ~slice54 after its earlier value was
		// folded into slice112; this new value is later combined with slice3 and feeds the slice91
		// chain.
		state.slice142 = state.slice38 & state.slice30;
		state.slice142 = state.slice142 & ~ state.slice54;
		state.slice100 = state.slice38 & ~ state.slice30;
		state.slice100 = state.slice43 ^ state.slice100;
		state.slice100 = state.slice100 & ~ state.slice54;
		state.slice100 = state.slice104 ^ state.slice100;
		state.slice100 = state.slice100 & ~ state.slice76;
		state.slice100 = state.slice3 ^ state.slice100;
		state.slice100 = state.slice46 | state.slice100;
		state.slice3 = state.slice38 & state.slice126;
		state.slice17 = state.slice3 ^ state.slice17;
		state.slice17 = state.slice56 & state.slice17;
		state.slice3 = state.slice38 & ~ state.slice164;
		state.slice3 = state.slice139 ^ state.slice3;
		state.slice104 = state.slice54 | state.slice3;
		state.slice142 = state.slice3 ^ state.slice142;
		state.slice150 = state.slice150 | state.slice38;
		state.slice150 = state.slice87 ^ state.slice150;
		state.slice150 = state.slice150 & ~ state.slice132;
		state.slice150 = state.slice88 ^ state.slice150;
		state.slice88 = state.slice38 & state.slice164;
		state.slice88 = state.slice139 ^ state.slice88;
		state.slice27 = state.slice88 ^ state.slice27;
		state.slice27 = state.slice76 | state.slice27;
		state.slice27 = state.slice144 ^ state.slice27;
		state.slice27 = state.slice27 | state.slice46;
		state.slice144 = state.slice38 & state.slice157;
		state.slice144 = state.slice139 ^ state.slice144;
		state.slice65 = state.slice38 & state.slice65;
		state.slice65 = state.slice70 ^ state.slice65;
		state.slice143 = state.slice65 ^ state.slice143;
		state.slice65 = state.slice38 & ~ state.slice139;
		state.slice65 = state.slice157 ^ state.slice65;
		state.slice148 = state.slice65 ^ state.slice148;
		state.slice166 = state.slice65 ^ state.slice166;
		state.slice166 = state.slice166 & ~ state.slice76;
		state.slice57 = state.slice57 | state.slice38;
		state.slice57 = state.slice70 ^ state.slice57;
		state.slice57 = state.slice132 | state.slice57;
		state.slice57 = state.slice90 ^ state.slice57;
		state.slice57 = state.slice56 & state.slice57;
		state.slice57 = state.slice143 ^ state.slice57;
		state.slice51 = state.slice57 ^ state.slice51;
		// slice57 was folded into slice51 just above, so it is free for reuse; here it becomes
		// slice91 ^ (slice38 & slice30), read by the next gate before slice91 itself is
		// overwritten, and then ORed with slice54 to start the chain that ends ANDed-not with
		// slice46.
		state.slice57 = state.slice38 & state.slice30;
		state.slice57 = state.slice91 ^ state.slice57;
		state.slice91 = state.slice54 & ~ state.slice57;
		state.slice91 = state.slice65 ^ state.slice91;
		state.slice91 = state.slice91 & ~ state.slice76;
		state.slice91 = state.slice142 ^ state.slice91;
		state.slice91 = state.slice46 | state.slice91;
		state.slice57 = state.slice54 | state.slice57;
		state.slice57 = state.slice138 ^ state.slice57;
		state.slice57 = state.slice76 | state.slice57;
		state.slice57 = state.slice148 ^ state.slice57;
		state.slice57 = state.slice57 & ~ state.slice46;
		state.slice148 = state.slice38 & ~ state.slice66;
		state.slice148 = state.slice54 | state.slice148;
		state.slice148 = state.slice144 ^ state.slice148;
		state.slice19 = state.slice148 ^ state.slice19;
		state.slice100 = state.slice19 ^ state.slice100;
		// slice9 absorbs the combined slice100 result; the lines after it derive several functions
		// of slice9 and slice134 that are stored for use much later.
		state.slice9 = state.slice100 ^ state.slice9;
		// slice100 = slice9 ^ slice134 is not written again until the slice115 section, where it
		// is mixed into slice95; all the code in between must leave slice100 untouched.
		state.slice100 = state.slice9 ^ state.slice134;
		state.slice19 = state.slice100 & ~ state.slice63;
		// slice148 and slice138 both receive slice134 & ~slice9 because each is later combined
		// with different values, slice148 into the slice142 gate of the slice115 section and
		// slice138 with slice115, so merging them would break one of those uses.
		state.slice148 = state.slice134 & ~ state.slice9;
		state.slice144 = state.slice148 & state.slice63;
		state.slice138 = state.slice134 & ~ state.slice9;
		// Because (slice134 & slice9) ^ slice9 equals slice9 & ~slice134, slice142 becomes the
		// bits set in slice9 and clear in slice134; slice9 = 1 with slice134 = 1 gives 0.
		state.slice142 = state.slice134 & state.slice9;
		state.slice142 = state.slice9 ^ state.slice142;
		state.slice19 = state.slice142 ^ state.slice19;
		state.slice19 = state.slice89 & ~ state.slice19;
		state.slice133 = state.slice38 & ~ state.slice133;
		state.slice133 = state.slice126 ^ state.slice133;
		state.slice133 = state.slice132 | state.slice133;
		state.slice133 = state.slice146 ^ state.slice133;
		state.slice133 = state.slice56 & ~ state.slice133;
		state.slice133 = state.slice150 ^ state.slice133;
		state.slice55 = state.slice133 ^ state.slice55;
		// slice140 still holds the value built from slice39, slice31 and slice63 near the start of
		// the pass; ANDing it with the new slice55 begins the slice55 gates that reuse those early
		// terms.
		state.slice140 = state.slice140 & state.slice55;
		state.slice140 = state.slice153 ^ state.slice140;
		state.slice140 = state.slice47 & ~ state.slice140;
		state.slice179 = state.slice55 | state.slice179;
		state.slice179 = state.slice153 ^ state.slice179;
		state.slice85 = state.slice179 ^ state.slice85;
		state.slice58 = state.slice58 & ~ state.slice55;
		state.slice58 = state.slice147 ^ state.slice58;
		state.slice58 = state.slice47 & state.slice58;
		state.slice179 = state.slice180 & state.slice55;
		state.slice179 = state.slice160 ^ state.slice179;
		state.slice140 = state.slice179 ^ state.slice140;
		state.slice140 = state.slice89 & ~ state.slice140;
		state.slice140 = state.slice85 ^ state.slice140;
		state.slice86 = state.slice140 ^ state.slice86;
		state.slice140 = state.slice55 & state.slice147;
		state.slice140 = state.slice63 ^ state.slice140;
		// slice187 has held slice184 ^ slice39 since the opening lines; this gate turns it into
		// slice55 & ~slice187, and its final value after the XOR with slice56 below is kept for
		// the slice22 and slice14 combinations later on.
		state.slice187 = state.slice55 & ~ state.slice187;
		state.slice187 = state.slice8 ^ state.slice187;
		state.slice187 = state.slice47 & ~ state.slice187;
		state.slice184 = state.slice184 & state.slice55;
		state.slice184 = state.slice182 ^ state.slice184;
		state.slice184 = state.slice47 & ~ state.slice184;
		state.slice184 = state.slice140 ^ state.slice184;
		state.slice140 = state.slice183 & state.slice55;
		state.slice140 = state.slice185 ^ state.slice140;
		state.slice140 = state.slice47 & state.slice140;
		state.slice185 = state.slice55 | state.slice63;
		state.slice185 = state.slice95 ^ state.slice185;
		state.slice182 = state.slice55 & ~ state.slice95;
		state.slice182 = state.slice155 ^ state.slice182;
		state.slice182 = state.slice47 & state.slice182;
		state.slice182 = state.slice185 ^ state.slice182;
		state.slice186 = state.slice186 & ~ state.slice55;
		state.slice186 = state.slice147 ^ state.slice186;
		state.slice180 = state.slice55 & ~ state.slice180;
		state.slice180 = state.slice63 ^ state.slice180;
		state.slice187 = state.slice180 ^ state.slice187;
		state.slice187 = state.slice89 & ~ state.slice187;
		state.slice187 = state.slice182 ^ state.slice187;
		// slice56 is first rewritten as a temporary only in the slice117 section, so the value
		// XORed in here is the one from the start of the call.
		state.slice187 = state.slice187 ^ state.slice56;
		state.slice178 = state.slice55 & ~ state.slice178;
		state.slice178 = state.slice95 ^ state.slice178;
		state.slice58 = state.slice178 ^ state.slice58;
		state.slice18 = state.slice18 & state.slice55;
		state.slice18 = state.slice48 ^ state.slice18;
		state.slice140 = state.slice18 ^ state.slice140;
		state.slice140 = state.slice89 & ~ state.slice140;
		state.slice140 = state.slice184 ^ state.slice140;
		state.slice10 = state.slice140 ^ state.slice10;
		state.slice183 = state.slice183 & state.slice55;
		state.slice183 = state.slice181 ^ state.slice183;
		state.slice183 = state.slice47 & ~ state.slice183;
		state.slice183 = state.slice186 ^ state.slice183;
		state.slice183 = state.slice89 & state.slice183;
		state.slice183 = state.slice58 ^ state.slice183;
		// slice124 changes here; earlier gates that ORed or masked with slice124 used its entry
		// value, while the slice42 and slice26 gates near the end of the pass use this updated
		// one.
		state.slice124 = state.slice183 ^ state.slice124;
		state.slice96 = state.slice38 & ~ state.slice96;
		state.slice96 = state.slice68 ^ state.slice96;
		state.slice96 = state.slice96 & ~ state.slice132;
		state.slice68 = state.slice38 & ~ state.slice30;
		state.slice68 = state.slice139 ^ state.slice68;
		state.slice68 = state.slice68 & state.slice54;
		state.slice68 = state.slice131 ^ state.slice68;
		state.slice131 = state.slice38 & ~ state.slice164;
		state.slice131 = state.slice125 ^ state.slice131;
		state.slice104 = state.slice131 ^ state.slice104;
		state.slice166 = state.slice104 ^ state.slice166;
		state.slice57 = state.slice166 ^ state.slice57;
		// slice129 changes here, so the earlier narrowing of slice0 saw the entry value, while the
		// slice117-section gates that build slice1, slice72, slice168, slice74, slice93, slice119,
		// slice173 and slice171 see this updated one.
		state.slice129 = state.slice57 ^ state.slice129;
		state.slice125 = state.slice38 & state.slice125;
		state.slice125 = state.slice30 ^ state.slice125;
		state.slice125 = state.slice54 | state.slice125;
		state.slice125 = state.slice3 ^ state.slice125;
		state.slice125 = state.slice125 & ~ state.slice76;
		state.slice125 = state.slice68 ^ state.slice125;
		state.slice91 = state.slice125 ^ state.slice91;
		state.slice121 = state.slice91 ^ state.slice121;
		state.slice91 = state.slice121 | state.slice33;
		state.slice125 = state.slice154 & ~ state.slice121;
		state.slice66 = state.slice38 & ~ state.slice66;
		state.slice66 = state.slice127 ^ state.slice66;
		state.slice128 = state.slice66 ^ state.slice128;
		state.slice128 = state.slice76 | state.slice128;
		state.slice128 = state.slice111 ^ state.slice128;
		state.slice27 = state.slice128 ^ state.slice27;
		// slice61 receives the slice27 result, and the block that follows derives many functions
		// of slice61 with slice7, slice37, slice31 and slice15 that later gates pick up by field
		// name, so each must be computed before its source fields change.
		state.slice61 = state.slice27 ^ state.slice61;
		state.slice27 = state.slice61 & ~ state.slice7;
		state.slice128 = state.slice61 & state.slice7;
		state.slice128 = state.slice37 ^ state.slice128;
		state.slice111 = state.slice61 & state.slice137;
		state.slice66 = state.slice61 & state.slice7;
		state.slice66 = state.slice141 ^ state.slice66;
		state.slice127 = state.slice31 & ~ state.slice61;
		state.slice68 = state.slice61 & ~ state.slice15;
		state.slice3 = state.slice61 & state.slice78;
		state.slice3 = state.slice137 ^ state.slice3;
		state.slice57 = state.slice61 & ~ state.slice7;
		state.slice57 = state.slice137 ^ state.slice57;
		state.slice166 = state.slice61 & ~ state.slice37;
		state.slice166 = state.slice141 ^ state.slice166;
		state.slice104 = state.slice52 ^ state.slice61;
		state.slice131 = state.slice61 | state.slice31;
		state.slice139 = state.slice131 & ~ state.slice31;
		state.slice183 = state.slice15 | state.slice131;
		state.slice58 = state.slice131 & ~ state.slice15;
		// slice186 = slice61 & slice31, so slice181 = slice31 & ~slice186 equals slice31 &
		// ~slice61; slice31 = 1 with slice61 = 0 gives slice186 = 0 and slice181 = 1.
		state.slice186 = state.slice61 & state.slice31;
		state.slice181 = state.slice31 & ~ state.slice186;
		state.slice140 = state.slice181 & ~ state.slice15;
		state.slice184 = state.slice15 | state.slice181;
		state.slice18 = state.slice141 ^ state.slice61;
		state.slice48 = state.slice61 & state.slice7;
		state.slice178 = state.slice61 ^ state.slice31;
		state.slice95 = state.slice61 & ~ state.slice137;
		state.slice95 = state.slice7 ^ state.slice95;
		state.slice52 = state.slice61 & ~ state.slice52;
		state.slice52 = state.slice37 ^ state.slice52;
		state.slice182 = state.slice61 & state.slice78;
		state.slice182 = state.slice7 ^ state.slice182;
		state.slice180 = state.slice61 & ~ state.slice31;
		state.slice180 = state.slice180 & ~ state.slice15;
		state.slice147 = state.slice61 & state.slice165;
		state.slice147 = state.slice137 ^ state.slice147;
		state.slice185 = state.slice61 & state.slice7;
		state.slice185 = state.slice137 ^ state.slice185;
		// slice137 is reused only after every read of its slice7 & slice37 value above; moving
		// this reassignment earlier would change slice111, slice3, slice57, slice95, slice147 and
		// slice185.
		state.slice137 = state.slice38 & ~ state.slice30;
		state.slice137 = state.slice113 ^ state.slice137;
		state.slice96 = state.slice137 ^ state.slice96;
		state.slice17 = state.slice96 ^ state.slice17;
		state.slice29 = state.slice17 ^ state.slice29;
		state.slice17 = state.slice29 & ~ state.slice7;
		state.slice17 = state.slice128 ^ state.slice17;
		state.slice182 = state.slice182 & ~ state.slice29;
		state.slice182 = state.slice18 ^ state.slice182;
		state.slice18 = state.slice111 & ~ state.slice29;
		state.slice18 = state.slice37 ^ state.slice18;
		// slice53 and slice45 act as masks across this block: x & ~slice53 keeps x where slice53
		// is clear, slice53 | x forces 1 where slice53 is set, and slice45 & ~x keeps slice45
		// where x is clear.
		state.slice18 = state.slice18 & ~ state.slice53;
		state.slice147 = state.slice147 & ~ state.slice29;
		state.slice147 = state.slice48 ^ state.slice147;
		state.slice141 = state.slice141 | state.slice29;
		state.slice141 = state.slice66 ^ state.slice141;
		state.slice141 = state.slice141 & ~ state.slice53;
		state.slice66 = state.slice185 & ~ state.slice29;
		state.slice66 = state.slice78 ^ state.slice66;
		state.slice66 = state.slice66 & ~ state.slice53;
		state.slice78 = state.slice165 & ~ state.slice29;
		state.slice78 = state.slice185 ^ state.slice78;
		state.slice78 = state.slice78 & ~ state.slice53;
		state.slice78 = state.slice147 ^ state.slice78;
		state.slice78 = state.slice45 & ~ state.slice78;
		state.slice147 = state.slice29 & ~ state.slice7;
		state.slice147 = state.slice165 ^ state.slice147;
		state.slice165 = state.slice3 & ~ state.slice29;
		state.slice165 = state.slice52 ^ state.slice165;
		state.slice66 = state.slice165 ^ state.slice66;
		state.slice66 = state.slice45 & ~ state.slice66;
		state.slice165 = state.slice21 & ~ state.slice29;
		state.slice52 = state.slice29 | state.slice104;
		state.slice52 = state.slice52 & ~ state.slice53;
		state.slice166 = state.slice166 | state.slice29;
		state.slice166 = state.slice57 ^ state.slice166;
		state.slice166 = state.slice53 | state.slice166;
		state.slice166 = state.slice17 ^ state.slice166;
		state.slice78 = state.slice166 ^ state.slice78;
		// slice2 is updated by XOR with the combined slice78 result; slice159, slice4 and slice22
		// receive their results from this block the same way.
		state.slice2 = state.slice78 ^ state.slice2;
		state.slice78 = state.slice29 & state.slice27;
		state.slice78 = state.slice78 & ~ state.slice53;
		state.slice78 = state.slice147 ^ state.slice78;
		state.slice78 = state.slice45 & ~ state.slice78;
		state.slice147 = state.slice95 & ~ state.slice29;
		state.slice147 = state.slice128 ^ state.slice147;
		state.slice52 = state.slice147 ^ state.slice52;
		state.slice66 = state.slice52 ^ state.slice66;
		state.slice159 = state.slice66 ^ state.slice159;
		state.slice111 = state.slice29 & ~ state.slice111;
		state.slice111 = state.slice95 ^ state.slice111;
		state.slice18 = state.slice111 ^ state.slice18;
		state.slice104 = state.slice29 & ~ state.slice104;
		state.slice104 = state.slice128 ^ state.slice104;
		state.slice141 = state.slice104 ^ state.slice141;
		state.slice141 = state.slice45 & ~ state.slice141;
		state.slice141 = state.slice18 ^ state.slice141;
		state.slice4 = state.slice141 ^ state.slice4;
		state.slice27 = state.slice29 & state.slice27;
		state.slice27 = state.slice3 ^ state.slice27;
		state.slice27 = state.slice53 | state.slice27;
		state.slice27 = state.slice182 ^ state.slice27;
		state.slice78 = state.slice27 ^ state.slice78;
		state.slice22 = state.slice78 ^ state.slice22;
		// With slice187 and slice22 fixed, these lines form their pairings: slice78 = slice187 |
		// slice22, slice27 = slice187 ^ slice22, slice182 = slice187 & ~slice22, slice3 = slice182
		// | slice22 (equal to slice78), slice141 = slice22 & ~slice187, and slice18 = slice22 &
		// ~slice141 and slice104 = slice22 & slice187, both equal to the AND. With slice187 = 1
		// and slice22 = 0, slice78, slice27, slice182 and slice3 are 1 and the rest are 0.
		state.slice78 = state.slice187 | state.slice22;
		state.slice27 = state.slice187 ^ state.slice22;
		state.slice182 = state.slice187 & ~ state.slice22;
		state.slice3 = state.slice182 | state.slice22;
		state.slice141 = state.slice22 & ~ state.slice187;
		state.slice18 = state.slice22 & ~ state.slice141;
		state.slice104 = state.slice22 & state.slice187;
		// slice0 read here is still the narrowed value; it is reassigned a few lines below as
		// slice94 ^ (slice122 | slice102), so this read must stay before that.
		state.slice71 = state.slice0 ^ state.slice71;
		state.slice114 = state.slice71 ^ state.slice114;
		state.slice114 = state.slice117 & ~ state.slice114;
		state.slice114 = state.slice94 ^ state.slice114;
		state.slice102 = state.slice114 ^ state.slice102;
		state.slice44 = state.slice102 ^ state.slice44;
		// slice44 has just been updated; slice102 = slice44 & ~slice132, with the slice122 bits
		// cleared, is copied into both slice114 and slice102, and the copy into slice114 must come
		// first because the second line changes slice102.
		state.slice102 = state.slice44 & ~ state.slice132;
		state.slice114 = state.slice102 & ~ state.slice122;
		state.slice102 = state.slice102 & ~ state.slice122;
		// slice94 = slice132 | slice44 is a shared input for many gates in this block and keeps
		// this value until the slice117 section reassigns it.
		state.slice94 = state.slice132 | state.slice44;
		state.slice71 = state.slice122 | state.slice94;
		state.slice71 = state.slice94 ^ state.slice71;
		state.slice82 = state.slice71 ^ state.slice82;
		state.slice82 = state.slice36 | state.slice82;
		state.slice71 = state.slice94 & ~ state.slice132;
		state.slice71 = state.slice122 | state.slice71;
		state.slice102 = state.slice94 ^ state.slice102;
		state.slice102 = state.slice56 & ~ state.slice102;
		state.slice102 = state.slice132 ^ state.slice102;
		state.slice162 = state.slice102 ^ state.slice162;
		state.slice162 = state.slice108 | state.slice162;
		state.slice102 = state.slice132 & ~ state.slice44;
		state.slice99 = state.slice102 ^ state.slice99;
		state.slice99 = state.slice56 & state.slice99;
		state.slice82 = state.slice99 ^ state.slice82;
		state.slice82 = state.slice82 & ~ state.slice108;
		state.slice99 = state.slice102 & ~ state.slice122;
		state.slice99 = state.slice99 & ~ state.slice56;
		state.slice99 = state.slice36 | state.slice99;
		state.slice102 = state.slice102 & ~ state.slice122;
		state.slice102 = state.slice94 ^ state.slice102;
		state.slice101 = state.slice102 ^ state.slice101;
		state.slice101 = state.slice36 | state.slice101;
		state.slice102 = state.slice44 ^ state.slice132;
		// slice0 becomes a fresh temporary, (slice122 | slice102) ^ slice94 where slice102 now
		// holds slice44 ^ slice132.
		state.slice0 = state.slice122 | state.slice102;
		state.slice0 = state.slice94 ^ state.slice0;
		state.slice128 = state.slice56 & ~ state.slice0;
		state.slice114 = state.slice102 ^ state.slice114;
		state.slice114 = state.slice56 | state.slice114;
		state.slice111 = state.slice44 & state.slice132;
		state.slice72 = state.slice111 ^ state.slice72;
		state.slice72 = state.slice36 | state.slice72;
		state.slice95 = state.slice111 & ~ state.slice122;
		state.slice95 = state.slice94 ^ state.slice95;
		state.slice95 = state.slice36 | state.slice95;
		state.slice66 = state.slice122 | state.slice111;
		state.slice66 = state.slice111 ^ state.slice66;
		state.slice163 = state.slice66 ^ state.slice163;
		state.slice163 = state.slice36 | state.slice163;
		state.slice66 = state.slice111 & state.slice56;
		state.slice52 = state.slice122 | state.slice111;
		state.slice52 = state.slice102 ^ state.slice52;
		state.slice66 = state.slice52 ^ state.slice66;
		state.slice99 = state.slice66 ^ state.slice99;
		state.slice66 = state.slice132 & ~ state.slice111;
		state.slice52 = state.slice122 | state.slice66;
		state.slice52 = state.slice56 & ~ state.slice52;
		state.slice147 = state.slice122 | state.slice66;
		state.slice147 = state.slice94 ^ state.slice147;
		state.slice52 = state.slice147 ^ state.slice52;
		state.slice95 = state.slice52 ^ state.slice95;
		state.slice95 = state.slice95 & ~ state.slice108;
		state.slice71 = state.slice66 ^ state.slice71;
		state.slice156 = state.slice71 ^ state.slice156;
		state.slice72 = state.slice156 ^ state.slice72;
		state.slice162 = state.slice72 ^ state.slice162;
		// slice23 receives the combined slice162 result; the following gates pair it with
		// slice139, slice186, slice131, slice178 and slice61, all set in the slice61 block above.
		state.slice23 = state.slice162 ^ state.slice23;
		state.slice162 = state.slice139 ^ state.slice23;
		state.slice72 = state.slice15 | state.slice162;
		state.slice156 = state.slice162 & state.slice15;
		state.slice156 = state.slice162 ^ state.slice156;
		state.slice156 = state.slice7 & ~ state.slice156;
		state.slice162 = state.slice23 & ~ state.slice186;
		state.slice162 = state.slice131 ^ state.slice162;
		state.slice68 = state.slice162 ^ state.slice68;
		state.slice68 = state.slice7 & ~ state.slice68;
		state.slice66 = state.slice23 & state.slice178;
		state.slice66 = state.slice131 ^ state.slice66;
		state.slice66 = state.slice15 | state.slice66;
		// slice52 = slice127 ^ (slice23 & ~slice131) relies on slice127 still holding slice31 &
		// ~slice61 from the slice61 block.
		state.slice52 = state.slice23 & ~ state.slice131;
		state.slice52 = state.slice127 ^ state.slice52;
		state.slice72 = state.slice52 ^ state.slice72;
		state.slice72 = state.slice7 & ~ state.slice72;
		state.slice52 = state.slice23 & state.slice61;
		state.slice66 = state.slice52 ^ state.slice66;
		state.slice72 = state.slice66 ^ state.slice72;
		state.slice72 = state.slice39 & state.slice72;
		state.slice66 = state.slice23 & ~ state.slice186;
		state.slice66 = state.slice127 ^ state.slice66;
		state.slice180 = state.slice66 ^ state.slice180;
		state.slice68 = state.slice180 ^ state.slice68;
		state.slice68 = state.slice39 & state.slice68;
		state.slice180 = state.slice23 & state.slice61;
		state.slice180 = state.slice31 ^ state.slice180;
		state.slice140 = state.slice180 ^ state.slice140;
		state.slice140 = state.slice7 & state.slice140;
		state.slice180 = state.slice23 & ~ state.slice131;
		state.slice180 = state.slice139 ^ state.slice180;
		state.slice140 = state.slice180 ^ state.slice140;
		state.slice140 = state.slice39 & ~ state.slice140;
		state.slice178 = state.slice23 & ~ state.slice178;
		state.slice178 = state.slice186 ^ state.slice178;
		state.slice58 = state.slice178 ^ state.slice58;
		state.slice178 = state.slice23 & state.slice131;
		state.slice178 = state.slice181 ^ state.slice178;
		state.slice184 = state.slice178 ^ state.slice184;
		state.slice184 = state.slice7 & state.slice184;
		// slice83 still holds slice15 | slice31 from the opening lines and slice81 still holds the
		// slice7 gate from the slice47 stage; both are mixed here into the slice140 result, which
		// then takes in slice122 at its entry value.
		state.slice83 = state.slice178 ^ state.slice83;
		state.slice81 = state.slice83 ^ state.slice81;
		state.slice140 = state.slice81 ^ state.slice140;
		state.slice140 = state.slice140 ^ state.slice122;
		state.slice81 = state.slice23 & state.slice61;
		state.slice81 = state.slice61 ^ state.slice81;
		state.slice81 = state.slice81 & state.slice15;
		state.slice81 = state.slice7 & ~ state.slice81;
		state.slice81 = state.slice58 ^ state.slice81;
		state.slice58 = state.slice23 & ~ state.slice131;
		state.slice58 = state.slice131 ^ state.slice58;
		state.slice183 = state.slice58 ^ state.slice183;
		state.slice183 = state.slice7 & state.slice183;
		state.slice183 = state.slice39 & ~ state.slice183;
		state.slice183 = state.slice81 ^ state.slice183;
		// slice32 changes here; the earlier gate that cleared slice32 bits from slice120 used its
		// entry value.
		state.slice32 = state.slice183 ^ state.slice32;
		// slice183, slice81 and slice58 all receive slice32 & ~slice159 because each is later
		// combined with a different value (slice172, slice24 and slice177). slice131 gets
		// (slice159 | slice32) ^ slice32, which equals slice159 & ~slice32, and slice83 gets
		// slice159 | slice32. With slice32 = 0 and slice159 = 1, the first three are 0 and
		// slice131 and slice83 are 1.
		state.slice183 = state.slice32 & ~ state.slice159;
		state.slice81 = state.slice32 & ~ state.slice159;
		state.slice58 = state.slice32 & ~ state.slice159;
		state.slice131 = state.slice159 | state.slice32;
		state.slice131 = state.slice32 ^ state.slice131;
		state.slice83 = state.slice159 | state.slice32;
		state.slice178 = state.slice23 & ~ state.slice61;
		state.slice178 = state.slice139 ^ state.slice178;
		state.slice139 = state.slice178 ^ state.slice15;
		state.slice184 = state.slice139 ^ state.slice184;
		state.slice68 = state.slice184 ^ state.slice68;
		state.slice50 = state.slice68 ^ state.slice50;
		// With the new slice50 and slice4, these lines derive slice68 = slice4 | slice50, slice184
		// = slice50 & slice4, slice139 = slice50 ^ slice4, slice181 = slice4 & ~slice50, slice186
		// = slice4 & ~slice181 (equal to slice4 & slice50), slice180 = slice50 & ~slice4 and
		// slice66 = slice4 | slice180 (equal to slice4 | slice50); the slice42 and slice26 gates
		// at the end of the pass read them.
		state.slice68 = state.slice4 | state.slice50;
		state.slice184 = state.slice50 & state.slice4;
		state.slice139 = state.slice50 ^ state.slice4;
		state.slice181 = state.slice4 & ~ state.slice50;
		state.slice186 = state.slice4 & ~ state.slice181;
		state.slice180 = state.slice50 & ~ state.slice4;
		state.slice66 = state.slice4 | state.slice180;
		// slice178 still holds slice139 ^ (slice23 & ~slice61), computed before slice139 was
		// reassigned to the slice50/slice4 XOR, so ORing it with slice15 here is unaffected by
		// that reassignment.
		state.slice178 = state.slice15 | state.slice178;
		state.slice178 = state.slice162 ^ state.slice178;
		state.slice156 = state.slice178 ^ state.slice156;
		state.slice72 = state.slice156 ^ state.slice72;
		state.slice54 = state.slice72 ^ state.slice54;
		state.slice71 = state.slice56 | state.slice71;
		state.slice71 = state.slice0 ^ state.slice71;
		state.slice71 = state.slice71 & ~ state.slice36;
		state.slice111 = state.slice56 | state.slice111;
		state.slice163 = state.slice111 ^ state.slice163;
		state.slice163 = state.slice108 | state.slice163;
		state.slice163 = state.slice99 ^ state.slice163;
		// slice117 changes here and drives almost every gate up to the slice24 update below;
		// slice134 and slice11 are its main partners, with slice161 ORed or masked in.
		state.slice117 = state.slice163 ^ state.slice117;
		// Several fields receive slice117-derived values that start out equal, such as slice56 and
		// slice0 = slice163 & ~slice161, or slice52, slice147 and slice17 = slice130 & ~slice11;
		// each copy is then combined differently, so they cannot share one field.
		state.slice163 = state.slice117 & ~ state.slice134;
		state.slice99 = state.slice163 & ~ state.slice11;
		state.slice99 = state.slice117 ^ state.slice99;
		state.slice111 = state.slice161 | state.slice99;
		state.slice111 = state.slice117 ^ state.slice111;
		state.slice111 = state.slice41 | state.slice111;
		state.slice56 = state.slice163 & ~ state.slice161;
		state.slice0 = state.slice163 & ~ state.slice161;
		state.slice158 = state.slice117 & ~ state.slice158;
		state.slice158 = state.slice1 ^ state.slice158;
		// slice1 = slice129 & slice158 uses the updated slice129 and a slice158 just formed from
		// slice117 and slice1; slice158 is read again by the slice72 chain and then reassigned, so
		// both reads must come before that.
		state.slice1 = state.slice129 & state.slice158;
		state.slice72 = state.slice117 | state.slice67;
		state.slice72 = state.slice72 & ~ state.slice129;
		state.slice72 = state.slice158 ^ state.slice72;
		state.slice158 = state.slice134 & ~ state.slice117;
		state.slice156 = state.slice158 & ~ state.slice11;
		state.slice178 = state.slice156 & ~ state.slice161;
		state.slice156 = state.slice161 | state.slice156;
		state.slice130 = state.slice117 | state.slice130;
		state.slice130 = state.slice64 ^ state.slice130;
		state.slice1 = state.slice130 ^ state.slice1;
		state.slice130 = state.slice134 | state.slice117;
		state.slice162 = state.slice11 | state.slice130;
		state.slice127 = state.slice161 | state.slice130;
		state.slice127 = state.slice130 ^ state.slice127;
		state.slice52 = state.slice130 & ~ state.slice11;
		state.slice52 = state.slice134 ^ state.slice52;
		state.slice0 = state.slice52 ^ state.slice0;
		state.slice0 = state.slice41 | state.slice0;
		state.slice52 = state.slice130 & ~ state.slice11;
		state.slice147 = state.slice130 & ~ state.slice11;
		state.slice94 = state.slice130 & ~ state.slice117;
		state.slice166 = state.slice11 | state.slice94;
		state.slice166 = state.slice163 ^ state.slice166;
		state.slice17 = state.slice130 & ~ state.slice11;
		state.slice17 = state.slice161 | state.slice17;
		state.slice168 = state.slice117 & state.slice168;
		state.slice168 = state.slice129 & ~ state.slice168;
		// slice57 = slice134 & slice117; together with slice130 = slice134 | slice117 and slice176
		// = slice134 ^ slice117, it gives the three basic pairings of these two slices. With
		// slice134 = 1 and slice117 = 0, slice57 is 0 and slice130 and slice176 are 1.
		state.slice57 = state.slice134 & state.slice117;
		state.slice185 = state.slice57 & ~ state.slice11;
		state.slice185 = state.slice117 ^ state.slice185;
		state.slice48 = state.slice161 | state.slice185;
		state.slice185 = state.slice185 & state.slice161;
		state.slice185 = state.slice117 ^ state.slice185;
		state.slice185 = state.slice41 | state.slice185;
		state.slice96 = state.slice117 & ~ state.slice57;
		state.slice137 = state.slice11 | state.slice96;
		state.slice137 = state.slice130 ^ state.slice137;
		state.slice156 = state.slice137 ^ state.slice156;
		state.slice111 = state.slice156 ^ state.slice111;
		state.slice147 = state.slice96 ^ state.slice147;
		state.slice73 = state.slice147 ^ state.slice73;
		state.slice73 = state.slice73 & ~ state.slice41;
		state.slice73 = state.slice127 ^ state.slice73;
		state.slice73 = state.slice112 & ~ state.slice73;
		state.slice178 = state.slice57 ^ state.slice178;
		state.slice127 = state.slice57 & ~ state.slice11;
		state.slice127 = state.slice158 ^ state.slice127;
		state.slice158 = state.slice11 | state.slice117;
		state.slice158 = state.slice130 ^ state.slice158;
		state.slice158 = state.slice161 & ~ state.slice158;
		state.slice158 = state.slice117 ^ state.slice158;
		state.slice158 = state.slice158 & ~ state.slice41;
		state.slice6 = state.slice6 & ~ state.slice117;
		state.slice74 = state.slice117 & state.slice74;
		state.slice74 = state.slice98 ^ state.slice74;
		state.slice74 = state.slice129 & state.slice74;
		state.slice74 = state.slice176 ^ state.slice74;
		state.slice74 = state.slice161 | state.slice74;
		state.slice74 = state.slice1 ^ state.slice74;
		// slice42 is updated a second time; the gates that follow and the closing slice26 section
		// read this new value, while the earlier masking block used the previous one.
		state.slice42 = state.slice74 ^ state.slice42;
		state.slice74 = state.slice42 & ~ state.slice186;
		state.slice74 = state.slice50 ^ state.slice74;
		state.slice74 = state.slice124 | state.slice74;
		state.slice1 = state.slice42 & ~ state.slice180;
		state.slice176 = state.slice134 ^ state.slice117;
		state.slice98 = state.slice176 & ~ state.slice11;
		state.slice98 = state.slice57 ^ state.slice98;
		state.slice48 = state.slice98 ^ state.slice48;
		state.slice185 = state.slice48 ^ state.slice185;
		state.slice162 = state.slice176 ^ state.slice162;
		state.slice17 = state.slice162 ^ state.slice17;
		state.slice0 = state.slice17 ^ state.slice0;
		state.slice73 = state.slice0 ^ state.slice73;
		state.slice14 = state.slice73 ^ state.slice14;
		// With the new slice14, these lines combine it with the slice187/slice22 pairings formed
		// earlier; slice73 = slice187 ^ (slice14 & slice187) equals slice187 & ~slice14, so
		// slice187 = 1 and slice14 = 1 give 0.
		state.slice73 = state.slice14 & state.slice187;
		state.slice73 = state.slice187 ^ state.slice73;
		state.slice0 = state.slice78 ^ state.slice14;
		state.slice17 = state.slice14 & state.slice187;
		state.slice17 = state.slice22 ^ state.slice17;
		state.slice162 = state.slice14 & state.slice141;
		state.slice48 = state.slice14 & ~ state.slice187;
		state.slice48 = state.slice187 ^ state.slice48;
		state.slice98 = state.slice14 & state.slice22;
		state.slice98 = state.slice141 ^ state.slice98;
		state.slice57 = state.slice14 & state.slice182;
		state.slice57 = state.slice3 ^ state.slice57;
		state.slice3 = state.slice14 & state.slice3;
		state.slice3 = state.slice104 ^ state.slice3;
		state.slice130 = state.slice14 & ~ state.slice27;
		state.slice130 = state.slice141 ^ state.slice130;
		state.slice147 = state.slice14 & ~ state.slice187;
		state.slice147 = state.slice22 ^ state.slice147;
		state.slice96 = state.slice14 & ~ state.slice187;
		state.slice96 = state.slice182 ^ state.slice96;
		state.slice156 = state.slice14 & state.slice27;
		state.slice156 = state.slice27 ^ state.slice156;
		state.slice137 = state.slice14 & ~ state.slice78;
		state.slice137 = state.slice104 ^ state.slice137;
		state.slice104 = state.slice14 & state.slice187;
		state.slice104 = state.slice182 ^ state.slice104;
		// slice182 is reused as scratch after its slice14 uses above; slice163 here still holds
		// slice117 & ~slice134 from the start of the slice117 section.
		state.slice182 = state.slice176 & ~ state.slice11;
		state.slice182 = state.slice163 ^ state.slice182;
		state.slice56 = state.slice182 ^ state.slice56;
		state.slice56 = state.slice56 & ~ state.slice41;
		state.slice56 = state.slice112 & ~ state.slice56;
		state.slice182 = state.slice161 | state.slice176;
		state.slice182 = state.slice99 ^ state.slice182;
		state.slice182 = state.slice182 & ~ state.slice41;
		state.slice182 = state.slice178 ^ state.slice182;
		state.slice182 = state.slice112 & state.slice182;
		state.slice182 = state.slice111 ^ state.slice182;
		// slice105 takes the slice182 result by XOR; slice36 takes the combined slice56 result the
		// same way a few lines later.
		state.slice105 = state.slice182 ^ state.slice105;
		state.slice52 = state.slice176 ^ state.slice52;
		state.slice52 = state.slice161 | state.slice52;
		state.slice52 = state.slice166 ^ state.slice52;
		state.slice158 = state.slice52 ^ state.slice158;
		state.slice56 = state.slice158 ^ state.slice56;
		state.slice36 = state.slice56 ^ state.slice36;
		state.slice172 = state.slice172 & ~ state.slice117;
		state.slice93 = state.slice117 & state.slice93;
		state.slice93 = state.slice129 & state.slice93;
		state.slice119 = state.slice117 & ~ state.slice119;
		state.slice119 = state.slice177 ^ state.slice119;
		state.slice119 = state.slice129 & state.slice119;
		state.slice119 = state.slice6 ^ state.slice119;
		state.slice119 = state.slice161 | state.slice119;
		state.slice173 = state.slice117 & state.slice173;
		state.slice173 = state.slice97 ^ state.slice173;
		state.slice173 = state.slice129 & state.slice173;
		state.slice173 = state.slice172 ^ state.slice173;
		state.slice173 = state.slice161 | state.slice173;
		state.slice173 = state.slice72 ^ state.slice173;
		// slice38 changes here; every gate in the long slice38 block earlier used its previous
		// value.
		state.slice38 = state.slice173 ^ state.slice38;
		state.slice173 = state.slice161 | state.slice117;
		state.slice173 = state.slice127 ^ state.slice173;
		state.slice173 = state.slice41 | state.slice173;
		state.slice174 = state.slice117 & ~ state.slice174;
		state.slice174 = state.slice60 ^ state.slice174;
		state.slice60 = state.slice11 | state.slice117;
		state.slice60 = state.slice161 | state.slice60;
		state.slice60 = state.slice94 ^ state.slice60;
		state.slice173 = state.slice60 ^ state.slice173;
		state.slice173 = state.slice112 & ~ state.slice173;
		state.slice173 = state.slice185 ^ state.slice173;
		// slice76 changes here, and the lines below derive its pairings with slice32 and slice159,
		// such as slice60 = slice76 ^ slice32, slice172 = slice32 & ~slice76 and slice177 =
		// slice76 & ~slice32; earlier uses of slice76 as a mask saw its entry value.
		state.slice76 = state.slice173 ^ state.slice76;
		// slice185 takes slice159 | slice32 | slice76, while slice173 takes the same OR and then
		// XORs slice76 out, which equals (slice159 | slice32) & ~slice76; slice76 = 1 gives 0
		// whatever the others are.
		state.slice173 = state.slice32 | state.slice76;
		state.slice185 = state.slice159 | state.slice173;
		state.slice173 = state.slice159 | state.slice173;
		state.slice173 = state.slice76 ^ state.slice173;
		state.slice60 = state.slice76 ^ state.slice32;
		state.slice94 = state.slice159 | state.slice60;
		state.slice127 = state.slice60 & ~ state.slice159;
		state.slice72 = state.slice60 ^ state.slice159;
		state.slice172 = state.slice32 & ~ state.slice76;
		// slice97 = slice172 ^ (slice159 | (slice32 & ~slice172)); since slice172 = slice32 &
		// ~slice76, the inner slice32 & ~slice172 equals slice32 & slice76.
		state.slice97 = state.slice32 & ~ state.slice172;
		state.slice97 = state.slice159 | state.slice97;
		state.slice97 = state.slice172 ^ state.slice97;
		state.slice183 = state.slice172 ^ state.slice183;
		state.slice127 = state.slice172 ^ state.slice127;
		state.slice6 = state.slice76 & state.slice32;
		state.slice6 = state.slice6 ^ state.slice159;
		state.slice177 = state.slice76 & ~ state.slice32;
		state.slice56 = state.slice32 | state.slice177;
		state.slice94 = state.slice56 ^ state.slice94;
		state.slice56 = state.slice56 & ~ state.slice159;
		state.slice56 = state.slice76 ^ state.slice56;
		state.slice158 = state.slice159 | state.slice177;
		state.slice158 = state.slice60 ^ state.slice158;
		state.slice60 = state.slice177 & ~ state.slice159;
		state.slice58 = state.slice177 ^ state.slice58;
		state.slice171 = state.slice117 & ~ state.slice171;
		state.slice171 = state.slice154 ^ state.slice171;
		state.slice171 = state.slice129 & ~ state.slice171;
		state.slice171 = state.slice174 ^ state.slice171;
		state.slice119 = state.slice171 ^ state.slice119;
		// slice24 changes here for the only time in the pass; its single earlier read, the mix
		// into slice145 near the start, saw the entry value, and everything after sees this one.
		state.slice24 = state.slice119 ^ state.slice24;
		// slice86 is used below as a mask in the form slice86 & ~x, so positions where slice86 is
		// clear come out 0 whatever x is.
		state.slice173 = state.slice173 & ~ state.slice24;
		state.slice173 = state.slice72 ^ state.slice173;
		state.slice119 = state.slice131 & state.slice24;
		state.slice119 = state.slice83 ^ state.slice119;
		state.slice119 = state.slice86 & ~ state.slice119;
		state.slice56 = state.slice24 | state.slice56;
		state.slice81 = state.slice24 & ~ state.slice81;
		state.slice81 = state.slice94 ^ state.slice81;
		state.slice131 = state.slice131 & state.slice24;
		state.slice131 = state.slice185 ^ state.slice131;
		state.slice119 = state.slice131 ^ state.slice119;
		state.slice131 = state.slice172 & ~ state.slice24;
		state.slice131 = state.slice172 ^ state.slice131;
		state.slice131 = state.slice86 & ~ state.slice131;
		state.slice131 = state.slice81 ^ state.slice131;
		state.slice158 = state.slice24 & ~ state.slice158;
		state.slice158 = state.slice72 ^ state.slice158;
		state.slice83 = state.slice24 & ~ state.slice83;
		state.slice83 = state.slice127 ^ state.slice83;
		state.slice83 = state.slice86 & ~ state.slice83;
		state.slice83 = state.slice56 ^ state.slice83;
		state.slice172 = state.slice24 & ~ state.slice172;
		state.slice172 = state.slice76 ^ state.slice172;
		state.slice172 = state.slice86 & ~ state.slice172;
		state.slice172 = state.slice173 ^ state.slice172;
		// XOR here flips the bits of slice97 wherever slice24 is set rather than clearing them.
		state.slice97 = state.slice97 ^ state.slice24;
		state.slice173 = state.slice24 & ~ state.slice6;
		state.slice173 = state.slice76 ^ state.slice173;
		state.slice173 = state.slice173 & state.slice86;
		state.slice173 = state.slice97 ^ state.slice173;
		state.slice6 = state.slice24 | state.slice6;
		state.slice6 = state.slice72 ^ state.slice6;
		state.slice6 = state.slice86 & ~ state.slice6;
		state.slice72 = state.slice32 | state.slice24;
		state.slice58 = state.slice58 & state.slice24;
		state.slice58 = state.slice183 ^ state.slice58;
		state.slice58 = state.slice86 & ~ state.slice58;
		state.slice58 = state.slice158 ^ state.slice58;
		state.slice158 = state.slice24 & ~ state.slice32;
		state.slice60 = state.slice60 & state.slice24;
		state.slice60 = state.slice32 ^ state.slice60;
		state.slice6 = state.slice60 ^ state.slice6;
		state.slice60 = state.slice24 & ~ state.slice32;
		// slice93 is built from slice117, slice129, slice161 and finally slice44; the gate after
		// it replaces slice122, whose entry value masked the whole slice44 block, with slice102 ^
		// (slice44 & ~slice122).
		state.slice175 = state.slice117 & state.slice175;
		state.slice175 = state.slice136 ^ state.slice175;
		state.slice93 = state.slice175 ^ state.slice93;
		state.slice93 = state.slice93 & ~ state.slice161;
		state.slice64 = state.slice117 & ~ state.slice64;
		state.slice64 = state.slice167 ^ state.slice64;
		state.slice168 = state.slice64 ^ state.slice168;
		state.slice93 = state.slice168 ^ state.slice93;
		state.slice93 = state.slice93 ^ state.slice44;
		state.slice122 = state.slice44 & ~ state.slice122;
		state.slice122 = state.slice102 ^ state.slice122;
		state.slice114 = state.slice122 ^ state.slice114;
		state.slice71 = state.slice114 ^ state.slice71;
		state.slice95 = state.slice71 ^ state.slice95;
		// slice115 receives the slice95 result; the gates that follow derive functions of slice115
		// and slice9 masked by slice134 and slice63, several combined with values stored much
		// earlier, including slice100, slice148, slice138, slice142, slice144 and slice19.
		state.slice115 = state.slice95 ^ state.slice115;
		// slice95 is short-lived here: slice9 & ~slice115 feeds slice71 and slice102, and is then
		// rebuilt as slice134 & ~(slice9 | slice115) masked by slice63 before the held slice9 ^
		// slice134 in slice100 is mixed into it.
		state.slice95 = state.slice9 & ~ state.slice115;
		state.slice71 = state.slice134 & state.slice95;
		state.slice114 = state.slice115 & state.slice9;
		state.slice102 = state.slice134 & state.slice114;
		state.slice102 = state.slice95 ^ state.slice102;
		state.slice102 = state.slice63 | state.slice102;
		state.slice95 = state.slice9 | state.slice115;
		state.slice95 = state.slice134 & ~ state.slice95;
		state.slice95 = state.slice95 & state.slice63;
		state.slice95 = state.slice100 ^ state.slice95;
		state.slice100 = state.slice115 & ~ state.slice9;
		state.slice44 = state.slice134 & state.slice100;
		state.slice44 = state.slice100 ^ state.slice44;
		state.slice44 = state.slice44 & state.slice63;
		state.slice71 = state.slice100 ^ state.slice71;
		state.slice168 = state.slice63 | state.slice71;
		state.slice71 = state.slice71 & state.slice63;
		state.slice100 = state.slice9 | state.slice100;
		state.slice64 = state.slice134 & state.slice100;
		state.slice64 = state.slice114 ^ state.slice64;
		state.slice71 = state.slice64 ^ state.slice71;
		state.slice100 = state.slice100 ^ state.slice134;
		state.slice100 = state.slice63 & state.slice100;
		state.slice100 = state.slice142 ^ state.slice100;
		state.slice100 = state.slice89 & ~ state.slice100;
		state.slice142 = state.slice115 & ~ state.slice63;
		state.slice142 = state.slice148 ^ state.slice142;
		state.slice142 = state.slice89 & ~ state.slice142;
		state.slice142 = state.slice71 ^ state.slice142;
		state.slice142 = state.slice142 & ~ state.slice112;
		// slice71 = slice115 ^ slice9 becomes the common term for the next gates: slice144 absorbs
		// it, and slice95, slice64 and slice168 each start from slice134 & ~slice71.
		state.slice71 = state.slice115 ^ state.slice9;
		state.slice144 = state.slice71 ^ state.slice144;
		state.slice144 = state.slice89 & state.slice144;
		state.slice144 = state.slice95 ^ state.slice144;
		state.slice95 = state.slice134 & ~ state.slice71;
		state.slice95 = state.slice9 ^ state.slice95;
		// slice148 and slice95 both take slice63 | slice95 so each can be combined with different
		// later terms; both reads of slice95 must happen before it is rewritten.
		state.slice148 = state.slice63 | state.slice95;
		state.slice95 = state.slice63 | state.slice95;
		state.slice64 = state.slice134 & ~ state.slice71;
		state.slice64 = state.slice115 ^ state.slice64;
		state.slice95 = state.slice64 ^ state.slice95;
		state.slice95 = state.slice89 & ~ state.slice95;
		state.slice95 = state.slice168 ^ state.slice95;
		state.slice95 = state.slice95 & ~ state.slice112;
		state.slice168 = state.slice134 & ~ state.slice71;
		state.slice168 = state.slice63 | state.slice168;
		state.slice114 = state.slice134 & ~ state.slice115;
		state.slice114 = state.slice71 ^ state.slice114;
		state.slice114 = state.slice114 ^ state.slice63;
		// slice138 still holds slice134 & ~slice9 from the slice9 section; XOR with slice115 folds
		// it into the slice102 and slice19 chain that ends in the update of slice30.
		state.slice138 = state.slice115 ^ state.slice138;
		state.slice102 = state.slice138 ^ state.slice102;
		state.slice19 = state.slice102 ^ state.slice19;
		state.slice95 = state.slice19 ^ state.slice95;
		state.slice30 = state.slice95 ^ state.slice30;
		state.slice17 = state.slice17 & ~ state.slice30;
		state.slice95 = state.slice89 & state.slice138;
		state.slice95 = state.slice114 ^ state.slice95;
		state.slice142 = state.slice95 ^ state.slice142;
		// slice40 receives the slice142 result, and the following lines derive its pairings with
		// slice24 and slice32, such as slice142 = slice40 ^ slice24, slice114 = slice40 &
		// ~slice24, slice56 = slice24 & ~slice40 and slice127 = slice24 & ~slice56, which equals
		// slice24 & slice40. With slice40 = 1 and slice24 = 1, slice142, slice114 and slice56 are
		// 0 and slice127 is 1.
		state.slice40 = state.slice142 ^ state.slice40;
		state.slice142 = state.slice40 ^ state.slice24;
		state.slice95 = state.slice32 | state.slice40;
		state.slice95 = state.slice142 ^ state.slice95;
		state.slice114 = state.slice40 & ~ state.slice24;
		state.slice19 = state.slice114 & ~ state.slice32;
		state.slice102 = state.slice114 & ~ state.slice32;
		state.slice167 = state.slice24 | state.slice114;
		state.slice175 = state.slice167 & ~ state.slice32;
		state.slice136 = state.slice167 & ~ state.slice32;
		state.slice136 = state.slice24 ^ state.slice136;
		state.slice60 = state.slice114 ^ state.slice60;
		state.slice183 = state.slice114 & ~ state.slice32;
		state.slice183 = state.slice24 ^ state.slice183;
		state.slice97 = state.slice40 | state.slice24;
		state.slice72 = state.slice97 ^ state.slice72;
		state.slice97 = state.slice40 & ~ state.slice32;
		state.slice56 = state.slice24 & ~ state.slice40;
		state.slice102 = state.slice56 ^ state.slice102;
		state.slice127 = state.slice24 & ~ state.slice56;
		state.slice175 = state.slice127 ^ state.slice175;
		state.slice81 = state.slice32 | state.slice127;
		state.slice81 = state.slice56 ^ state.slice81;
		state.slice185 = state.slice56 & ~ state.slice32;
		state.slice185 = state.slice167 ^ state.slice185;
		state.slice167 = state.slice56 ^ state.slice32;
		state.slice94 = state.slice40 & ~ state.slice32;
		state.slice94 = state.slice40 ^ state.slice94;
		state.slice171 = state.slice40 & state.slice24;
		state.slice171 = state.slice171 & ~ state.slice32;
		state.slice171 = state.slice127 ^ state.slice171;
		// slice148 and slice168 read values set by the slice115 gates above; the combined result
		// is ORed with slice112, setting every position where slice112 is 1, before slice144 is
		// XORed in and slice12 is updated.
		state.slice148 = state.slice138 ^ state.slice148;
		state.slice148 = state.slice89 & state.slice148;
		state.slice168 = state.slice138 ^ state.slice168;
		state.slice148 = state.slice168 ^ state.slice148;
		state.slice148 = state.slice148 | state.slice112;
		state.slice148 = state.slice144 ^ state.slice148;
		state.slice12 = state.slice148 ^ state.slice12;
		state.slice148 = state.slice134 & state.slice115;
		state.slice148 = state.slice71 ^ state.slice148;
		state.slice71 = state.slice63 & state.slice148;
		state.slice71 = state.slice138 ^ state.slice71;
		state.slice100 = state.slice71 ^ state.slice100;
		state.slice148 = state.slice63 & ~ state.slice148;
		state.slice148 = state.slice64 ^ state.slice148;
		state.slice148 = state.slice89 & state.slice148;
		state.slice148 = state.slice44 ^ state.slice148;
		state.slice148 = state.slice112 | state.slice148;
		state.slice148 = state.slice100 ^ state.slice148;
		// slice26 changes here; the closing gates combine it with slice4, slice50, slice42,
		// slice124 and the slice4/slice50 pairings formed earlier, while earlier uses of slice26
		// as a mask saw its entry value.
		state.slice26 = state.slice148 ^ state.slice26;
		// slice148 = slice4 ^ (slice26 & slice4), which equals slice4 & ~slice26, and is then
		// turned into slice42 & ~slice148; slice4 = 1, slice26 = 0, slice42 = 1 gives 1 and then
		// 0.
		state.slice148 = state.slice26 & state.slice4;
		state.slice148 = state.slice4 ^ state.slice148;
		state.slice148 = state.slice42 & ~ state.slice148;
		state.slice100 = state.slice26 & state.slice180;
		state.slice100 = state.slice4 ^ state.slice100;
		// slice44 and slice100 both receive slice42 & ~slice100, where slice100 holds slice4 ^
		// (slice26 & slice180); the slice44 line must come first because the next one overwrites
		// its operand.
		state.slice44 = state.slice42 & ~ state.slice100;
		state.slice100 = state.slice42 & ~ state.slice100;
		state.slice64 = state.slice4 ^ state.slice26;
		state.slice64 = state.slice42 & ~ state.slice64;
		state.slice71 = state.slice26 & state.slice139;
		state.slice71 = state.slice139 ^ state.slice71;
		state.slice138 = state.slice42 & ~ state.slice26;
		state.slice144 = state.slice26 & state.slice4;
		state.slice144 = state.slice186 ^ state.slice144;
		state.slice144 = state.slice42 & ~ state.slice144;
		state.slice168 = state.slice26 & ~ state.slice180;
		state.slice168 = state.slice181 ^ state.slice168;
		state.slice138 = state.slice168 ^ state.slice138;
		state.slice148 = state.slice168 ^ state.slice148;
		// x & ~slice124 keeps bits only where the updated slice124 is clear, while slice124 | x
		// forces them to 1; slice148, slice64 and slice174 use the first form and slice68 the
		// second.
		state.slice148 = state.slice148 & ~ state.slice124;
		state.slice168 = state.slice26 & ~ state.slice4;
		state.slice168 = state.slice181 ^ state.slice168;
		state.slice168 = state.slice42 & state.slice168;
		state.slice127 = state.slice26 & state.slice181;
		state.slice127 = state.slice181 ^ state.slice127;
		state.slice174 = state.slice26 & ~ state.slice181;
		state.slice174 = state.slice50 ^ state.slice174;
		state.slice64 = state.slice174 ^ state.slice64;
		state.slice64 = state.slice64 & ~ state.slice124;
		state.slice68 = state.slice26 & ~ state.slice68;
		state.slice68 = state.slice68 & ~ state.slice42;
		state.slice68 = state.slice124 | state.slice68;
		state.slice68 = state.slice138 ^ state.slice68;
		state.slice138 = state.slice26 & state.slice50;
		state.slice138 = state.slice186 ^ state.slice138;
		state.slice138 = state.slice42 & ~ state.slice138;
		state.slice174 = state.slice26 & state.slice4;
		state.slice174 = state.slice42 & ~ state.slice174;
		state.slice174 = state.slice71 ^ state.slice174;
		state.slice174 = state.slice174 & ~ state.slice124;
		state.slice177 = state.slice26 & ~ state.slice181;
		state.slice177 = state.slice4 ^ state.slice177;
		// slice1 still holds slice42 & ~slice180 from just after the second slice42 update; XOR
		// with slice177 = slice4 ^ (slice26 & ~slice181) completes it.
		state.slice1 = state.slice177 ^ state.slice1;
		// slice74 still holds slice124 | (slice50 ^ (slice42 & ~slice186)) from that same point,
		// and this XOR with slice1 is the last write of the pass.
		state.slice74 = state.slice1 ^ state.slice74;
	}
}
