/*
 * Updates a shared CipherState one step at a time through a fixed network of AND, OR, XOR and NOT
 * operations on its numbered words. The constructor captures the state object, and each
 * apply call rewrites many of its words in one straight-line sequence. The code uses no
 * shifts, no arithmetic and no branches, so each bit position of the words is computed
 * independently of every other bit position. Words are reused as scratch registers, so each
 * statement reads whatever the statements before it left, and the order of the statements is part
 * of the computation. Many words end as their old value XORed with a computed term, so the result
 * of a call depends on the state left by earlier calls.
 */
package unnamed;

/**
 * One fixed stage of a bitsliced boolean circuit that updates the words of the shared
 * cipher state in place. The byte arrays are not read here.
 */
final class RoundTransform implements BlockTransform {

    /**
     * The one object this transform mutates, fixed at construction. Every call reads and writes
     * its fields directly, so any other holder of the same CipherState sees the changes as soon as
     * they are made.
     */
    private final CipherState state;

    /**
     * Stores the given reference without copying or checking it. A null target is accepted here
     * and only fails, with a NullPointerException, at the first field access in apply.
     * Transforms built on the same target all act on one set of words.
     */
    RoundTransform(CipherState target) {
        this.state = target;
    }

    /**
     * Runs the whole network once; its results exist only in the words of state afterwards.
     * Nothing here synchronizes, so two threads calling this on one state can interleave reads and
     * writes of the same words. Because words feed back into themselves, calling it twice applies
     * the network to the state left by the first call.
     */
    @Override
    public final void apply(byte[] in, byte[] out) {
        // Every product in this first block has word26 as a factor. Here word1 becomes ((word26 &
        // word66) ^ word139 | word42) & ~word124, read before word139 is rewritten below. Example
        // lane: word26=1, word66=1, word139=1, word42=0, word124=0 gives 1, then 1^1=0, then
        // 0|0=0, then 0&1=0.
        state.word1 = state.word26 & state.word66;
        state.word1 = state.word139 ^ state.word1;
        state.word1 = state.word42 | state.word1;
        state.word1 = state.word1 & ~state.word124;
        // word177 becomes (word26 & ~word4) ^ word50 and is XORed into word144, so word144 keeps
        // its old bits except where that term is 1. word1 then absorbs the new word144. Example
        // lane: word26=1, word4=0, word50=1 gives 1^1=0, so word144 is unchanged in that lane.
        state.word177 = state.word26 & ~state.word4;
        state.word177 = state.word50 ^ state.word177;
        state.word144 = state.word177 ^ state.word144;
        state.word1 = state.word144 ^ state.word1;
        // word181 uses its own old value as an input: (word26 & ~word181) ^ word184. The result is
        // XORed into word138 and then into word174. word138 is reused as scratch on the very next
        // line, so its accumulated value survives only inside word174.
        state.word181 = state.word26 & ~state.word181;
        state.word181 = state.word184 ^ state.word181;
        state.word138 = state.word181 ^ state.word138;
        state.word174 = state.word138 ^ state.word174;
        // Same shape as the word144 step, with word66 in place of word50: the scratch word138 is
        // XORed into word100, and that result into word148. The new word148, like word174, is read
        // again only when word34 selects it further down.
        state.word138 = state.word26 & ~state.word4;
        state.word138 = state.word66 ^ state.word138;
        state.word100 = state.word138 ^ state.word100;
        state.word148 = state.word100 ^ state.word148;
        // In a lane where word26 is 0, word100 is 0 there, so word44 keeps its bit and word64
        // becomes old word64 XOR old word44. With word26=1 and word50=0, the word44 bit is flipped
        // first, and that flipped bit is what goes into word64.
        state.word100 = state.word26 & ~state.word50;
        state.word44 = state.word100 ^ state.word44;
        state.word64 = state.word44 ^ state.word64;
        // word168 receives word180 ^ (word26 & old word139). word139 then becomes word71 ^ (word42
        // & that same term). word71 and word180 are read here in their incoming form; both are
        // overwritten as scratch a few blocks later.
        state.word139 = state.word26 & state.word139;
        state.word139 = state.word180 ^ state.word139;
        state.word168 = state.word139 ^ state.word168;
        state.word139 = state.word42 & state.word139;
        state.word139 = state.word71 ^ state.word139;
        // word186 = (((word42 & ~(word186 ^ word26)) ^ word127) | word124) ^ word168. It uses the
        // word168 just updated, so this block must follow the word139 block. Example lane:
        // word186=1, word26=1, word42=1, word127=0, word124=0, word168=1 gives 0, then 1, then 1,
        // then 1, then 1^1=0.
        state.word186 = state.word186 ^ state.word26;
        state.word186 = state.word42 & ~state.word186;
        state.word186 = state.word127 ^ state.word186;
        state.word186 = state.word124 | state.word186;
        state.word186 = state.word168 ^ state.word186;
        // A chain of XORs. Afterwards word5 equals the XOR of the old word122, word128, word101,
        // word82 and word5, and each intermediate word holds a partial sum. Example lane with
        // those old values 1,0,1,0,1: word128=1, word101=0, word82=0, word5=1, matching
        // 1^0^1^0^1=1.
        state.word128 = state.word122 ^ state.word128;
        state.word101 = state.word128 ^ state.word101;
        state.word82 = state.word101 ^ state.word82;
        state.word5 = state.word82 ^ state.word5;
        // From here on word5, word21 and word37 are combined into products stored in word82,
        // word101, word128 and word122. These words are rewritten as temporaries, so their values
        // from the chain above are no longer available below this point.
        state.word82 = state.word21 | state.word5;
        state.word101 = state.word37 | state.word82;
        state.word128 = state.word82 & ~state.word21;
        state.word82 = state.word82 & ~state.word37;
        // word82 ends as word5 ^ ((word21 | word5) & ~word37). For a lane with word5=1 and
        // word37=1 that is 1 ^ (1 & 0) = 1.
        state.word82 = state.word5 ^ state.word82;
        state.word122 = state.word5 & state.word21;
        // word122 now holds word5 & word21 and word128 holds word5 & ~word21, so word168 becomes
        // (word37 | (word5 & word21)) ^ (word5 & ~word21). Example lane: word5=1, word21=0,
        // word37=0 gives 0 ^ 1 = 1, so word165 is flipped there.
        state.word168 = state.word37 | state.word122;
        state.word168 = state.word128 ^ state.word168;
        state.word165 = state.word168 ^ state.word165;
        state.word128 = state.word37 | state.word122;
        // This reduces to word37 & ~word122: XORing word122 back out of (word37 | word122) clears
        // every lane where word122 is set.
        state.word128 = state.word122 ^ state.word128;
        state.word127 = state.word122 & ~state.word37;
        state.word71 = state.word37 | state.word122;
        state.word71 = state.word29 & state.word71;
        // word180 first becomes (word122 & ~word37) ^ word122, which equals word122 & word37. It
        // is then masked into word29 & ~(word122 & word37), so it is 1 exactly where word29 is 1
        // and word122 and word37 are not both 1.
        state.word180 = state.word122 & ~state.word37;
        state.word180 = state.word122 ^ state.word180;
        state.word180 = state.word29 & ~state.word180;
        // A second group mixes word5 with word154, word33, word121 and word51. word122 now holds
        // word154 & ~word5 and is reused many times. word49 and word44 collect terms masked by
        // word121; word44 reduces to (word33 | word122) & ~word121.
        state.word122 = state.word154 & ~state.word5;
        state.word49 = state.word122 ^ state.word49;
        state.word49 = state.word121 | state.word49;
        state.word44 = state.word33 & ~state.word122;
        state.word44 = state.word122 ^ state.word44;
        state.word44 = state.word44 & ~state.word121;
        state.word100 = state.word33 & ~state.word122;
        state.word100 = state.word5 ^ state.word100;
        state.word49 = state.word100 ^ state.word49;
        // Recomputed because the line before left word100 as word5 XORed with this product. The
        // plain product word33 & ~word122 is the value that a later XOR with word91 needs.
        state.word100 = state.word33 & ~state.word122;
        state.word138 = state.word5 | state.word122;
        state.word66 = state.word138 & ~state.word121;
        // word28 is written only here, as old word28 XOR (word5 | word122). Since word122 is
        // word154 & ~word5 at this point, the OR equals word5 | word154.
        state.word28 = state.word138 ^ state.word28;
        state.word181 = state.word138 ^ state.word33;
        state.word138 = state.word33 & state.word138;
        state.word138 = state.word122 ^ state.word138;
        state.word184 = state.word138 & ~state.word121;
        state.word144 = state.word33 & ~state.word5;
        state.word177 = state.word121 | state.word144;
        state.word177 = state.word181 ^ state.word177;
        state.word177 = state.word51 | state.word177;
        // word181 = word5 ^ word21 is the shared difference for the next block. That block builds
        // word52, word166, word101, word82 and word128 from it, together with word29 as a mask and
        // word84 as a second mask.
        state.word181 = state.word5 ^ state.word21;
        state.word52 = state.word181 & ~state.word37;
        state.word52 = state.word5 ^ state.word52;
        state.word166 = state.word29 & ~state.word181;
        state.word166 = state.word82 ^ state.word166;
        state.word166 = state.word84 & ~state.word166;
        state.word101 = state.word181 ^ state.word101;
        state.word101 = state.word29 & ~state.word101;
        state.word101 = state.word52 ^ state.word101;
        // Rebuilt because the earlier word52 was consumed by word101. The new value word21 ^
        // (word181 & ~word37) differs from the earlier word5 ^ (word181 & ~word37) only in which
        // operand of the pair is XORed.
        state.word52 = state.word181 & ~state.word37;
        state.word52 = state.word21 ^ state.word52;
        state.word82 = state.word29 & ~state.word52;
        state.word82 = state.word5 ^ state.word82;
        state.word82 = state.word84 & state.word82;
        state.word82 = state.word165 ^ state.word82;
        state.word52 = state.word29 & ~state.word52;
        state.word52 = state.word128 ^ state.word52;
        state.word52 = state.word84 & ~state.word52;
        state.word128 = state.word29 & ~state.word181;
        state.word128 = state.word168 ^ state.word128;
        state.word128 = state.word84 & state.word128;
        state.word128 = state.word101 ^ state.word128;
        // Takes the OR and the AND of the same pair, word121 and word128. The OR must come first
        // because the next line overwrites word128, which it needs.
        state.word101 = state.word121 | state.word128;
        state.word128 = state.word128 & state.word121;
        // word127 and word180 are XORed through to word166. word166 is then combined with word121
        // twice: by OR, feeding word108, and by AND, feeding word164. word180 is reused
        // immediately as word93 ^ word108, taking the freshly updated word108.
        state.word127 = state.word181 ^ state.word127;
        state.word180 = state.word127 ^ state.word180;
        state.word166 = state.word180 ^ state.word166;
        state.word180 = state.word121 | state.word166;
        state.word180 = state.word82 ^ state.word180;
        state.word108 = state.word180 ^ state.word108;
        state.word180 = state.word93 ^ state.word108;
        state.word166 = state.word121 & state.word166;
        state.word166 = state.word82 ^ state.word166;
        state.word164 = state.word166 ^ state.word164;
        // With word164 settled, it gates a run of words. word41 becomes old word41 XOR word131 XOR
        // (word164 & word119), reading word119 and word131 before the next two lines reuse them as
        // scratch. word41 is not written again in this method.
        state.word119 = state.word164 & state.word119;
        state.word119 = state.word131 ^ state.word119;
        state.word41 = state.word119 ^ state.word41;
        state.word119 = state.word164 ^ state.word38;
        state.word131 = state.word38 & state.word164;
        // word84 is written only here: old word84 XOR word173 XOR (word164 & ~old word6).
        // Afterwards word6 and word173 both receive the same value, word38 & ~word164.
        state.word6 = state.word164 & ~state.word6;
        state.word6 = state.word173 ^ state.word6;
        state.word84 = state.word6 ^ state.word84;
        state.word6 = state.word38 & ~state.word164;
        state.word173 = state.word38 & ~state.word164;
        state.word58 = state.word164 & ~state.word58;
        state.word58 = state.word172 ^ state.word58;
        state.word31 = state.word58 ^ state.word31;
        state.word58 = state.word38 & state.word164;
        // word83 becomes ((old word83 & ~word164) ^ word172) ^ word154, its only assignment.
        // word172 and word154 still hold their incoming values here; both are overwritten much
        // later.
        state.word83 = state.word83 & ~state.word164;
        state.word83 = state.word172 ^ state.word83;
        state.word83 = state.word83 ^ state.word154;
        // word71, which here holds word29 & (word37 | word122), is XORed through word127, word52
        // and word101. word34 then takes old word34 XOR that whole chain.
        state.word71 = state.word127 ^ state.word71;
        state.word52 = state.word71 ^ state.word52;
        state.word101 = state.word52 ^ state.word101;
        state.word34 = state.word101 ^ state.word34;
        // word34 now acts as a selector over accumulators from the first block. word148, word174
        // and word64 are each masked by it, XORed with a partner, and folded into word161, word7
        // and word47. In a lane where word34 is 0, word148 becomes word68, so word161 is XORed
        // with word68.
        state.word148 = state.word34 & state.word148;
        state.word148 = state.word68 ^ state.word148;
        state.word161 = state.word148 ^ state.word161;
        state.word174 = state.word34 & state.word174;
        state.word174 = state.word186 ^ state.word174;
        state.word7 = state.word174 ^ state.word7;
        // Note the complement. In a lane where word34 is 1 and word64 is 0, the product is 1, so
        // word74 is flipped before the result is folded into word47.
        state.word64 = state.word34 & ~state.word64;
        state.word64 = state.word74 ^ state.word64;
        state.word47 = state.word64 ^ state.word47;
        // The same product word47 & word31 is stored in four words because each copy is later
        // rewritten on its own path: word64, word74, word174 and word186 each go through different
        // XORs.
        state.word64 = state.word47 & state.word31;
        state.word74 = state.word47 & state.word31;
        state.word174 = state.word47 & state.word31;
        state.word186 = state.word47 & state.word31;
        // word21 is updated from word1 and the masked word139. word139 is then replaced by word84
        // | word21, using the words just updated. The XOR of word5 & word21 into it happens much
        // later.
        state.word139 = state.word34 & ~state.word139;
        state.word139 = state.word1 ^ state.word139;
        state.word21 = state.word139 ^ state.word21;
        state.word139 = state.word84 | state.word21;
        // word149 is updated from word52 and word128 and drives the next group. Most words there
        // take the form ((word149 op X) ^ Y), combined with word2. Where word2 is 0, the & ~word2
        // and | word2 forms pass their value through unchanged and the word2 & forms become 0.
        state.word128 = state.word52 ^ state.word128;
        state.word149 = state.word128 ^ state.word149;
        // word114 reads word171 before word171 is rebuilt below as word81 ^ (word149 | word171).
        // The rebuilt word171 is then XORed into both word114 and word94.
        state.word114 = state.word114 & state.word149;
        state.word114 = state.word171 ^ state.word114;
        state.word60 = state.word60 & state.word149;
        state.word60 = state.word97 ^ state.word60;
        state.word60 = state.word60 & ~state.word2;
        state.word60 = state.word114 ^ state.word60;
        state.word114 = state.word149 & ~state.word81;
        state.word114 = state.word175 ^ state.word114;
        state.word114 = state.word114 | state.word2;
        state.word175 = state.word149 & ~state.word142;
        state.word175 = state.word19 ^ state.word175;
        state.word175 = state.word175 | state.word2;
        state.word94 = state.word149 & ~state.word94;
        state.word94 = state.word142 ^ state.word94;
        state.word94 = state.word2 & state.word94;
        state.word56 = state.word56 & state.word149;
        state.word56 = state.word40 ^ state.word56;
        state.word171 = state.word149 | state.word171;
        state.word171 = state.word81 ^ state.word171;

        state.word114 = state.word171 ^ state.word114;
        state.word94 = state.word171 ^ state.word94;
        // word102 and, a few lines later, word19 are XORed with word149 in place, so each keeps
        // its old bits flipped wherever word149 is 1.
        state.word102 = state.word102 ^ state.word149;
        state.word175 = state.word102 ^ state.word175;
        state.word167 = state.word149 & state.word167;
        state.word167 = state.word97 ^ state.word167;
        state.word167 = state.word167 | state.word2;
        state.word167 = state.word56 ^ state.word167;
        state.word56 = state.word19 & ~state.word149;
        state.word56 = state.word2 | state.word56;
        state.word97 = state.word149 & ~state.word97;
        state.word97 = state.word95 ^ state.word97;
        state.word56 = state.word97 ^ state.word56;
        state.word97 = state.word149 & ~state.word24;
        state.word97 = state.word72 ^ state.word97;
        state.word97 = state.word97 & ~state.word2;
        state.word19 = state.word19 ^ state.word149;
        state.word97 = state.word19 ^ state.word97;
        // word136 and word183 are built from their own old values masked by word149, with word136
        // also ORed with word2. They end XORed together in word136, which is read again in the
        // word135 block.
        state.word136 = state.word149 & ~state.word136;
        state.word136 = state.word158 ^ state.word136;
        state.word136 = state.word2 | state.word136;
        state.word183 = state.word149 & state.word183;
        state.word183 = state.word185 ^ state.word183;
        state.word136 = state.word183 ^ state.word136;
        // A third pass over word5, word33, word154, word121 and word51. The same product is often
        // written to several words, for example word33 & ~word5 into word183 and word185, or
        // word33 & ~word158 into word19, word72 and word122, because each copy is then changed
        // separately.
        state.word183 = state.word33 & ~state.word5;
        state.word185 = state.word33 & ~state.word5;
        state.word185 = state.word122 ^ state.word185;
        state.word185 = state.word185 & ~state.word121;
        state.word158 = state.word154 | state.word5;
        state.word19 = state.word33 & ~state.word158;
        state.word72 = state.word33 & ~state.word158;
        state.word72 = state.word122 ^ state.word72;
        state.word122 = state.word33 & ~state.word158;
        state.word122 = state.word158 ^ state.word122;
        state.word158 = state.word154 & state.word5;
        state.word95 = state.word5 & ~state.word154;
        state.word185 = state.word95 ^ state.word185;
        state.word185 = state.word51 | state.word185;
        state.word185 = state.word49 ^ state.word185;
        state.word49 = state.word33 & ~state.word95;
        state.word49 = state.word95 ^ state.word49;
        state.word49 = state.word121 & ~state.word49;
        state.word49 = state.word144 ^ state.word49;
        state.word49 = state.word51 | state.word49;
        // word144 = word5 & ~word95 reduces to word5 & word154, since word95 is word5 & ~word154.
        state.word144 = state.word5 & ~state.word95;
        state.word102 = state.word121 | state.word144;
        state.word91 = state.word144 ^ state.word91;
        state.word177 = state.word91 ^ state.word177;
        // word91 = (word33 & word95) ^ word95 reduces to word95 & ~word33. It is used as a mask
        // several times before being replaced by word154 ^ word5 below.
        state.word91 = state.word33 & state.word95;
        state.word91 = state.word95 ^ state.word91;
        state.word171 = state.word91 & state.word121;
        state.word171 = state.word144 ^ state.word171;
        state.word171 = state.word51 | state.word171;
        state.word66 = state.word91 ^ state.word66;
        state.word66 = state.word51 | state.word66;
        state.word144 = state.word121 | state.word91;
        state.word144 = state.word138 ^ state.word144;
        state.word171 = state.word144 ^ state.word171;
        state.word102 = state.word91 ^ state.word102;
        state.word102 = state.word102 & ~state.word51;
        // word91 is set here to word154 ^ word5 and keeps this value until the final line of the
        // method. It is also read by several blocks in between.
        state.word91 = state.word154 ^ state.word5;
        state.word100 = state.word91 ^ state.word100;
        state.word100 = state.word100 & ~state.word121;
        state.word100 = state.word122 ^ state.word100;
        state.word102 = state.word100 ^ state.word102;
        // word102 combines word123 and word171 and is folded into word135. word135 is then reused
        // at once as a selector with word26, word34 and word105.
        state.word102 = state.word123 & ~state.word102;
        state.word102 = state.word171 ^ state.word102;
        state.word135 = state.word102 ^ state.word135;
        // word135 and word10 are now the main inputs, with word26, word34 and word105 as masks.
        // The terms are folded into word37, word89, word67, word134 and word15. word105 is read in
        // its incoming form, because it is rewritten only much later.
        state.word102 = state.word26 & state.word135;
        state.word102 = state.word102 & ~state.word34;
        state.word102 = state.word105 | state.word102;
        state.word171 = state.word10 ^ state.word135;
        state.word100 = state.word26 & state.word171;
        state.word122 = state.word171 ^ state.word26;
        // word144 = word10 & ~word135 is reused several times; word138, word142 and word52 are
        // built from word26 & word144 and word26 & ~word144.
        state.word144 = state.word10 & ~state.word135;
        state.word138 = state.word26 & state.word144;
        state.word138 = state.word10 ^ state.word138;
        state.word81 = state.word138 | state.word34;
        state.word81 = state.word10 ^ state.word81;
        state.word81 = state.word105 | state.word81;
        state.word142 = state.word26 & state.word144;
        state.word128 = state.word34 & ~state.word142;
        state.word128 = state.word10 ^ state.word128;
        state.word52 = state.word34 & ~state.word142;
        state.word52 = state.word171 ^ state.word52;
        state.word142 = state.word34 & state.word142;
        state.word142 = state.word26 ^ state.word142;
        state.word142 = state.word142 & ~state.word105;
        state.word142 = state.word52 ^ state.word142;
        state.word52 = state.word26 & ~state.word144;
        state.word52 = state.word135 ^ state.word52;
        // word1 = (word26 & ~word135) ^ word135 reduces to word26 | word135. Below, it is masked
        // by ~word34 twice: once inside word148 and once in place.
        state.word1 = state.word26 & ~state.word135;
        state.word1 = state.word135 ^ state.word1;
        state.word148 = state.word1 & ~state.word34;
        state.word148 = state.word26 ^ state.word148;
        state.word148 = state.word105 | state.word148;
        state.word1 = state.word1 & ~state.word34;
        // word37 takes old word37 XOR word94 XOR (word135 & ~word175), where word175 and word94
        // still hold the values set in the word149 block.
        state.word175 = state.word135 & ~state.word175;
        state.word175 = state.word94 ^ state.word175;
        state.word37 = state.word175 ^ state.word37;
        // Right after word37 is updated, its pairwise relations with word7 are stored. word68 =
        // word37 & ~word94 equals word37 & ~word7, because word94 is word7 & word37. word127 =
        // word71 & ~word37 equals word7 & ~word37, the same value as word172. Later blocks rely on
        // these held values.
        state.word175 = state.word7 ^ state.word37;
        state.word94 = state.word7 & state.word37;
        state.word68 = state.word37 & ~state.word94;
        state.word101 = state.word37 & ~state.word7;
        state.word71 = state.word7 | state.word37;
        state.word127 = state.word71 & ~state.word37;
        state.word172 = state.word7 & ~state.word37;
        // word89 is written only here, from word114 and word167 masked by word135. It becomes the
        // main mask of the word39 block.
        state.word167 = state.word135 & ~state.word167;
        state.word167 = state.word114 ^ state.word167;
        state.word89 = state.word167 ^ state.word89;
        // word167 = word34 & (word144 ^ (word26 & word135 & word10)). After word144 is redefined
        // as word114 ^ word26, that new value is XORed in, and the sum goes into word81.
        state.word167 = state.word135 & state.word10;
        state.word167 = state.word26 & state.word167;
        state.word167 = state.word144 ^ state.word167;
        state.word167 = state.word34 & state.word167;
        state.word114 = state.word10 | state.word135;
        state.word166 = state.word26 & ~state.word114;
        state.word166 = state.word144 ^ state.word166;
        state.word166 = state.word166 & ~state.word34;
        state.word144 = state.word114 ^ state.word26;
        state.word167 = state.word144 ^ state.word167;
        state.word81 = state.word167 ^ state.word81;
        state.word100 = state.word114 ^ state.word100;
        state.word100 = state.word100 | state.word34;
        state.word100 = state.word138 ^ state.word100;
        // word67 is written only here: old word67 XOR word136 XOR (word135 & ~word60), with word60
        // and word136 from the word149 block. Both are then rewritten as scratch.
        state.word60 = state.word135 & ~state.word60;
        state.word60 = state.word136 ^ state.word60;
        state.word67 = state.word60 ^ state.word67;
        state.word60 = state.word26 & ~state.word135;
        state.word60 = state.word34 & ~state.word60;
        state.word136 = state.word26 & state.word135;
        state.word136 = state.word171 ^ state.word136;
        state.word136 = state.word136 | state.word34;
        state.word136 = state.word10 ^ state.word136;
        state.word136 = state.word136 & ~state.word105;
        state.word136 = state.word100 ^ state.word136;
        // word136 is masked by word2 and XORed with word81 before being folded into word134, the
        // only write to word134.
        state.word136 = state.word2 & ~state.word136;
        state.word136 = state.word81 ^ state.word136;
        state.word134 = state.word136 ^ state.word134;
        // word15 takes old word15 XOR word56 XOR (word135 & ~word97). word97 is then replaced by
        // word135 & ~word10, so word56 = word135 & ~word97 reduces to word135 & word10.
        state.word97 = state.word135 & ~state.word97;
        state.word97 = state.word56 ^ state.word97;
        state.word15 = state.word97 ^ state.word15;
        state.word97 = state.word135 & ~state.word10;
        state.word56 = state.word135 & ~state.word97;
        state.word56 = state.word34 & ~state.word56;
        state.word56 = state.word105 | state.word56;
        state.word56 = state.word128 ^ state.word56;
        state.word56 = state.word2 & ~state.word56;
        // word1 is rebuilt from word97, word105, word166, word2 and word142 and then folded into
        // word39, the only write to word39.
        state.word1 = state.word97 ^ state.word1;
        state.word1 = state.word105 | state.word1;
        state.word1 = state.word166 ^ state.word1;
        state.word1 = state.word2 & state.word1;
        state.word1 = state.word142 ^ state.word1;
        state.word39 = state.word1 ^ state.word39;
        // A long block of products of word39, word31, word47, word7, word89 and word15. Many
        // results (word178, word142, word99, word174, word82, word111, word182, word64) are the
        // words that word63 selects further down.
        state.word1 = state.word39 & state.word31;
        state.word142 = state.word47 & state.word1;
        state.word142 = state.word39 ^ state.word142;
        state.word142 = state.word89 & ~state.word142;
        state.word166 = state.word47 & state.word1;
        state.word128 = state.word47 & ~state.word39;
        state.word128 = state.word31 ^ state.word128;
        state.word128 = state.word128 | state.word89;
        state.word136 = state.word39 & state.word7;
        state.word81 = state.word7 & ~state.word136;
        state.word186 = state.word39 ^ state.word186;
        state.word100 = state.word47 & ~state.word39;
        state.word171 = state.word39 & ~state.word7;
        // word167 = word31 ^ word39 is the base for word144, word82, word181 and word168 here.
        // Where word47 & ~word167 is 0, word144 starts as word31.
        state.word167 = state.word31 ^ state.word39;
        state.word144 = state.word47 & ~state.word167;
        state.word144 = state.word31 ^ state.word144;
        state.word144 = state.word89 & state.word144;
        state.word144 = state.word39 ^ state.word144;
        state.word82 = state.word47 & ~state.word167;
        state.word82 = state.word1 ^ state.word82;
        state.word82 = state.word82 & ~state.word89;
        state.word181 = state.word47 & state.word167;
        state.word168 = state.word47 & state.word167;
        state.word74 = state.word167 ^ state.word74;
        state.word74 = state.word74 & ~state.word89;
        state.word165 = state.word47 & ~state.word167;
        state.word176 = state.word39 & state.word15;
        // word182 = word31 | word39. It is XORed with word100 (word47 & ~word39), then replaced by
        // word47 & ~word182, which is 0 in every lane where word31 or word39 is 1.
        state.word182 = state.word31 | state.word39;
        state.word100 = state.word182 ^ state.word100;
        state.word111 = state.word100 | state.word89;
        state.word111 = state.word168 ^ state.word111;
        state.word142 = state.word100 ^ state.word142;
        state.word182 = state.word47 & ~state.word182;
        state.word182 = state.word1 ^ state.word182;
        state.word74 = state.word182 ^ state.word74;
        state.word182 = state.word89 & state.word182;
        state.word1 = state.word7 & ~state.word39;
        // word100 = word31 & ~word39 feeds word181, word178, word174 and word163. It is then
        // widened by OR with word39, which gives word31 | word39.
        state.word100 = state.word31 & ~state.word39;
        state.word181 = state.word100 ^ state.word181;
        state.word128 = state.word181 ^ state.word128;
        state.word181 = state.word100 | state.word89;
        state.word178 = state.word47 & ~state.word100;
        state.word174 = state.word100 ^ state.word174;
        state.word99 = state.word174 & ~state.word89;
        state.word99 = state.word186 ^ state.word99;
        state.word174 = state.word174 & ~state.word89;
        state.word174 = state.word31 ^ state.word174;
        state.word100 = state.word100 | state.word39;
        state.word163 = state.word47 & state.word100;
        state.word163 = state.word163 & ~state.word89;
        state.word165 = state.word100 ^ state.word165;
        state.word165 = state.word89 & state.word165;
        state.word165 = state.word168 ^ state.word165;
        state.word168 = state.word47 & state.word100;
        state.word168 = state.word100 ^ state.word168;
        state.word168 = state.word168 & ~state.word89;
        state.word168 = state.word186 ^ state.word168;
        state.word186 = state.word39 | state.word7;
        state.word100 = state.word186 & ~state.word7;
        state.word113 = state.word15 | state.word100;
        // word155 = word39 & ~word31 enters word166, word178 and word64. The word64 here still
        // carries word47 & word31 from its earlier copy.
        state.word155 = state.word39 & ~state.word31;
        state.word166 = state.word155 ^ state.word166;
        state.word182 = state.word166 ^ state.word182;
        state.word166 = state.word166 & ~state.word89;
        state.word166 = state.word39 ^ state.word166;
        state.word178 = state.word155 ^ state.word178;
        state.word181 = state.word178 ^ state.word181;
        state.word178 = state.word47 & state.word155;
        state.word178 = state.word167 ^ state.word178;
        state.word163 = state.word178 ^ state.word163;
        state.word64 = state.word155 ^ state.word64;
        state.word178 = state.word64 & ~state.word89;
        state.word178 = state.word155 ^ state.word178;
        state.word64 = state.word64 & ~state.word89;
        state.word64 = state.word47 ^ state.word64;
        state.word155 = state.word39 ^ state.word7;
        // word97 still holds word135 & ~word10 from above. word56 ends as the XOR of its
        // word2-masked value, word60 and word33.
        state.word167 = state.word26 & state.word97;
        state.word60 = state.word167 ^ state.word60;
        state.word60 = state.word60 & ~state.word105;
        state.word167 = state.word34 & ~state.word97;
        state.word167 = state.word122 ^ state.word167;
        state.word60 = state.word167 ^ state.word60;
        state.word56 = state.word60 ^ state.word56;
        state.word56 = state.word56 ^ state.word33;
        // word97 becomes word114 ^ (word26 & ~word97), then drives word148 and word102 through
        // word34. Their combination goes into word45, its only write.
        state.word97 = state.word26 & ~state.word97;
        state.word97 = state.word114 ^ state.word97;
        state.word114 = state.word34 & ~state.word97;
        state.word114 = state.word52 ^ state.word114;
        state.word148 = state.word114 ^ state.word148;
        state.word148 = state.word2 & ~state.word148;
        state.word97 = state.word34 & state.word97;
        state.word97 = state.word138 ^ state.word97;
        state.word102 = state.word97 ^ state.word102;
        state.word148 = state.word102 ^ state.word148;
        state.word45 = state.word148 ^ state.word45;
        // word148 and word102 both receive word7 & word45; each copy is later mixed with word53 on
        // its own path. word127 = word45 & ~word127 uses word7 & ~word37 as its second operand.
        state.word148 = state.word7 & state.word45;
        state.word102 = state.word7 & state.word45;
        state.word127 = state.word45 & ~state.word127;
        // word19 and word183 are XORed with word91 and folded into word184 and word44. word44 is
        // then carried into word49 before being reused.
        state.word19 = state.word91 ^ state.word19;
        state.word184 = state.word19 ^ state.word184;
        state.word183 = state.word91 ^ state.word183;
        state.word44 = state.word183 ^ state.word44;
        state.word49 = state.word44 ^ state.word49;
        // word44 becomes word154 ^ (word33 & ~word91), masked by word51 and word123. The result is
        // XORed into word20, its only write.
        state.word44 = state.word33 & ~state.word91;
        state.word44 = state.word154 ^ state.word44;
        state.word44 = state.word44 & ~state.word51;
        state.word44 = state.word72 ^ state.word44;
        state.word44 = state.word123 & ~state.word44;
        state.word44 = state.word49 ^ state.word44;
        state.word20 = state.word44 ^ state.word20;
        // word44 first becomes (word4 | word20) & ~word4, which is word20 & ~word4. It is then
        // copied, ORed with word36, into word49, word72, word154 and word183, so that each can be
        // changed separately.
        state.word44 = state.word4 | state.word20;
        state.word44 = state.word44 & ~state.word4;
        state.word49 = state.word36 | state.word44;
        state.word49 = state.word4 ^ state.word49;
        state.word72 = state.word36 | state.word44;
        state.word154 = state.word36 | state.word44;
        state.word183 = state.word36 | state.word44;
        state.word19 = state.word4 & ~state.word20;
        state.word19 = state.word19 & ~state.word36;
        state.word19 = state.word44 ^ state.word19;
        state.word19 = state.word140 & ~state.word19;
        // word97 = word4 & ~(word20 & word4) equals word4 & ~word20. Masks by word140 and word12
        // then produce word72, word114, word154 and word52 from it.
        state.word44 = state.word20 & state.word4;
        state.word97 = state.word4 & ~state.word44;
        state.word138 = state.word36 | state.word97;
        state.word138 = state.word44 ^ state.word138;
        state.word44 = state.word20 & ~state.word4;
        state.word72 = state.word44 ^ state.word72;
        state.word72 = state.word140 & ~state.word72;
        state.word114 = state.word44 & ~state.word36;
        state.word114 = state.word140 & ~state.word114;
        state.word44 = state.word44 & ~state.word36;
        state.word44 = state.word97 ^ state.word44;
        state.word72 = state.word44 ^ state.word72;
        state.word114 = state.word44 ^ state.word114;
        state.word44 = state.word140 & state.word20;
        state.word97 = state.word20 ^ state.word4;
        state.word154 = state.word97 ^ state.word154;
        state.word44 = state.word154 ^ state.word44;
        state.word154 = state.word140 & state.word97;
        state.word154 = state.word49 ^ state.word154;
        state.word154 = state.word154 & state.word12;
        state.word49 = state.word36 | state.word97;
        state.word49 = state.word20 ^ state.word49;
        state.word19 = state.word49 ^ state.word19;
        state.word154 = state.word19 ^ state.word154;
        // Splits word154 by word124: word19 takes word124 & ~word154 and word154 keeps word154 &
        // ~word124. word19 must be computed first because the next line overwrites word154.
        state.word19 = state.word124 & ~state.word154;
        state.word154 = state.word154 & ~state.word124;
        state.word49 = state.word36 | state.word97;
        state.word49 = state.word4 ^ state.word49;
        state.word52 = state.word140 & ~state.word49;
        state.word52 = state.word183 ^ state.word52;
        state.word52 = state.word12 & state.word52;
        state.word52 = state.word72 ^ state.word52;
        state.word19 = state.word52 ^ state.word19;
        // word63 takes old word63 XOR word52 XOR (word124 & ~word154). This is its only write, and
        // the selections that follow read it.
        state.word63 = state.word19 ^ state.word63;
        // Each pair is (word63 op X) ^ Y, a per-lane choice. Where word63 is 0, every result
        // equals its second operand (word166, word181, word168, word163, word74, word165, word128,
        // word144). Where word63 is 1, that operand is XORed with X or its complement.
        state.word178 = state.word63 & state.word178;
        state.word178 = state.word166 ^ state.word178;
        state.word142 = state.word63 & state.word142;
        state.word142 = state.word181 ^ state.word142;
        state.word99 = state.word63 & ~state.word99;
        state.word99 = state.word168 ^ state.word99;
        state.word174 = state.word63 & ~state.word174;
        state.word174 = state.word163 ^ state.word174;
        state.word82 = state.word63 & ~state.word82;
        state.word82 = state.word74 ^ state.word82;
        state.word111 = state.word63 & state.word111;
        state.word111 = state.word165 ^ state.word111;
        state.word182 = state.word63 & ~state.word182;
        state.word182 = state.word128 ^ state.word182;
        state.word64 = state.word63 & state.word64;
        state.word64 = state.word144 ^ state.word64;
        // word53 is written only here, as old word53 XOR word52 XOR (word154 & ~word124). It later
        // masks the word29 block.
        state.word154 = state.word52 ^ state.word154;
        state.word53 = state.word154 ^ state.word53;
        // word49 and word97 are finished with word140, word12 and word124. Their mix goes into
        // word11, its only write.
        state.word49 = state.word140 & ~state.word49;
        state.word49 = state.word4 ^ state.word49;
        state.word49 = state.word12 & ~state.word49;
        state.word49 = state.word44 ^ state.word49;
        state.word97 = state.word140 & state.word97;
        state.word97 = state.word138 ^ state.word97;
        state.word97 = state.word12 & state.word97;
        state.word97 = state.word114 ^ state.word97;
        state.word114 = state.word124 & ~state.word97;
        state.word114 = state.word49 ^ state.word114;
        state.word11 = state.word114 ^ state.word11;
        // word114 equals word41 | word11, since word41 ^ (word11 & ~word41) is their OR. word44 =
        // (word11 & word41) ^ word41 is word41 & ~word11, and word134 then masks it.
        state.word114 = state.word11 & ~state.word41;
        state.word114 = state.word41 ^ state.word114;
        state.word138 = state.word11 & state.word41;
        state.word44 = state.word11 & state.word41;
        state.word44 = state.word41 ^ state.word44;
        state.word154 = state.word44 & ~state.word134;
        state.word154 = state.word138 ^ state.word154;
        state.word44 = state.word44 & ~state.word134;
        state.word138 = state.word11 & ~state.word41;
        // word97 gets its final value here: the incoming word123 XORed with word49 and a masked
        // term. It is not written again below.
        state.word97 = state.word97 & ~state.word124;
        state.word97 = state.word49 ^ state.word97;
        state.word97 = state.word97 ^ state.word123;
        // The pair word97/word83 gives AND-NOT, OR, XOR and AND forms. word52 = (word97 & ~word83)
        // | word83 reduces to word97 | word83, the value of word144. word128 and word165 both
        // start as word67 | word144.
        state.word49 = state.word97 & ~state.word83;
        state.word52 = state.word49 | state.word83;
        state.word144 = state.word97 | state.word83;
        state.word128 = state.word67 | state.word144;
        state.word165 = state.word67 | state.word144;
        state.word74 = state.word97 ^ state.word83;
        state.word163 = state.word83 & state.word97;
        state.word168 = state.word83 & ~state.word97;
        state.word165 = state.word168 ^ state.word165;
        // word168 is word83 & ~word97 here, so this reduces to word83 & word97, the same value as
        // word163.
        state.word181 = state.word83 & ~state.word168;
        // word166 is word158 ^ (word33 & word91). It is folded into word125, masked by word51 and
        // word123, and ends in word132, the only write to word132.
        state.word166 = state.word33 & state.word91;
        state.word166 = state.word158 ^ state.word166;
        state.word125 = state.word166 ^ state.word125;
        state.word125 = state.word125 & ~state.word51;
        state.word125 = state.word184 ^ state.word125;
        state.word125 = state.word123 & state.word125;
        state.word125 = state.word185 ^ state.word125;
        state.word132 = state.word125 ^ state.word132;
        // word132 drives the widest block. Most lines mask a word by word132, XOR in a partner,
        // then OR with word30 or word38, so lanes where word30 is 1 become 1 in those terms. word0
        // and word14 are read here before they are rewritten further down.
        state.word125 = state.word0 ^ state.word132;
        state.word185 = state.word36 | state.word132;
        state.word184 = state.word132 & ~state.word48;
        state.word184 = state.word141 ^ state.word184;
        state.word184 = state.word30 | state.word184;
        state.word166 = state.word104 & ~state.word132;
        state.word166 = state.word187 ^ state.word166;
        state.word166 = state.word30 | state.word166;
        state.word156 = state.word132 & ~state.word156;
        state.word156 = state.word3 ^ state.word156;
        state.word184 = state.word156 ^ state.word184;
        state.word156 = state.word132 & state.word14;
        state.word156 = state.word18 ^ state.word156;
        state.word156 = state.word30 | state.word156;
        state.word156 = state.word125 ^ state.word156;
        state.word141 = state.word132 & ~state.word141;
        state.word141 = state.word48 ^ state.word141;
        state.word141 = state.word30 | state.word141;
        // word48 = (word132 & word104) ^ word104 is word104 & ~word132. word125 = (word48 &
        // ~word30) ^ word48 is then word48 & word30, before the OR with word38.
        state.word48 = state.word132 & state.word104;
        state.word48 = state.word104 ^ state.word48;
        state.word125 = state.word48 & ~state.word30;
        state.word125 = state.word48 ^ state.word125;
        state.word125 = state.word125 | state.word38;
        state.word48 = state.word132 & ~state.word93;
        state.word18 = state.word108 & state.word48;
        state.word3 = state.word48 ^ state.word108;
        state.word3 = state.word3 & state.word36;
        state.word3 = state.word3 & ~state.word187;
        state.word158 = state.word48 & state.word36;
        // word162 and word17 feed word125, which is folded into word112, the only write to
        // word112.
        state.word162 = state.word132 & ~state.word162;
        state.word162 = state.word137 ^ state.word162;
        state.word17 = state.word162 ^ state.word17;
        state.word125 = state.word17 ^ state.word125;
        state.word112 = state.word125 ^ state.word112;
        // With word112 final, word11, word41 and word134 give a second family of terms: word137,
        // word72, word125, word19, word160, word167, word179 and word114. word117 selects these
        // later.
        state.word125 = state.word41 ^ state.word112;
        state.word17 = state.word125 ^ state.word11;
        state.word17 = state.word17 | state.word134;
        state.word162 = state.word11 & ~state.word125;
        state.word137 = state.word11 & ~state.word125;
        state.word137 = state.word125 ^ state.word137;
        state.word137 = state.word137 | state.word134;
        state.word19 = state.word112 & ~state.word41;
        state.word138 = state.word19 ^ state.word138;
        state.word138 = state.word134 & state.word138;
        state.word138 = state.word114 ^ state.word138;
        state.word72 = state.word112 & ~state.word19;
        state.word72 = state.word11 & ~state.word72;
        state.word72 = state.word19 ^ state.word72;
        state.word72 = state.word72 | state.word134;
        state.word183 = state.word11 & state.word19;
        state.word183 = state.word183 & ~state.word134;
        state.word60 = state.word19 & ~state.word134;
        state.word60 = state.word11 ^ state.word60;
        state.word167 = state.word19 ^ state.word11;
        state.word122 = state.word167 | state.word134;
        state.word122 = state.word114 ^ state.word122;
        state.word114 = state.word11 & ~state.word19;
        state.word114 = state.word125 ^ state.word114;
        state.word125 = state.word114 | state.word134;
        // word114 is read by the line before in its unmasked form and only then XORed with
        // word134. Reversing the two lines would change word125.
        state.word114 = state.word114 ^ state.word134;
        state.word8 = state.word41 & ~state.word112;
        state.word162 = state.word8 ^ state.word162;
        state.word44 = state.word162 ^ state.word44;
        state.word162 = state.word112 | state.word8;
        state.word85 = state.word11 & state.word162;
        state.word85 = state.word8 ^ state.word85;
        state.word179 = state.word134 & state.word162;
        state.word179 = state.word167 ^ state.word179;
        state.word167 = state.word11 & state.word162;
        state.word167 = state.word19 ^ state.word167;
        state.word167 = state.word167 ^ state.word134;
        state.word160 = state.word11 & state.word162;
        state.word160 = state.word112 ^ state.word160;
        state.word160 = state.word160 | state.word134;
        state.word8 = state.word11 & state.word8;
        state.word8 = state.word19 ^ state.word8;
        state.word160 = state.word8 ^ state.word160;
        state.word8 = state.word11 & state.word112;
        state.word72 = state.word8 ^ state.word72;
        state.word8 = state.word11 & state.word112;
        state.word19 = state.word41 & state.word112;
        state.word8 = state.word19 ^ state.word8;
        state.word137 = state.word8 ^ state.word137;
        state.word19 = state.word19 ^ state.word11;
        state.word125 = state.word19 ^ state.word125;
        state.word19 = state.word112 | state.word41;
        state.word19 = state.word11 & ~state.word19;
        state.word19 = state.word162 ^ state.word19;
        state.word19 = state.word19 & ~state.word134;
        state.word19 = state.word85 ^ state.word19;
        // word98 = word93 ^ word132 is folded into word158, then ORed with word187. That word158
        // is carried on until it is used in word36 near the end.
        state.word96 = state.word132 & ~state.word96;
        state.word96 = state.word98 ^ state.word96;
        state.word96 = state.word96 & ~state.word30;
        state.word98 = state.word93 ^ state.word132;
        state.word158 = state.word98 ^ state.word158;
        state.word158 = state.word187 | state.word158;
        state.word85 = state.word108 & state.word132;
        state.word162 = state.word93 & state.word132;
        state.word85 = state.word162 ^ state.word85;
        state.word85 = state.word36 | state.word85;
        // word8 = (word108 & ~word162) ^ word162 reduces to word108 | word162, since word162 is
        // word93 & word132; it is then masked by ~word187.
        state.word8 = state.word108 & ~state.word162;
        state.word8 = state.word162 ^ state.word8;
        state.word8 = state.word8 & ~state.word187;
        state.word153 = state.word108 & ~state.word162;
        state.word153 = state.word48 ^ state.word153;
        state.word153 = state.word153 & ~state.word36;
        state.word133 = state.word108 & ~state.word162;
        state.word133 = state.word132 ^ state.word133;
        state.word153 = state.word133 ^ state.word153;
        state.word3 = state.word153 ^ state.word3;
        state.word3 = state.word140 | state.word3;
        state.word153 = state.word108 & state.word162;
        state.word153 = state.word48 ^ state.word153;
        state.word153 = state.word153 & ~state.word36;
        // word133 = word108 & ~(word132 & ~word162). It is not read again until it is replaced in
        // the word36 block.
        state.word133 = state.word132 & ~state.word162;
        state.word133 = state.word108 & ~state.word133;
        state.word150 = state.word108 & state.word162;
        state.word150 = state.word36 | state.word150;
        state.word150 = state.word98 ^ state.word150;
        state.word8 = state.word150 ^ state.word8;
        state.word3 = state.word8 ^ state.word3;
        // word117 takes old word117 XOR word3, its only write, and becomes the next selector.
        state.word117 = state.word3 ^ state.word117;
        // Where word117 is 0, every word117 & ... term is 0. word52 then reduces to word67 |
        // word168 and word3 to word168. Where word117 is 1, the masked operand is also XORed in.
        state.word52 = state.word117 & state.word52;
        state.word52 = state.word168 ^ state.word52;
        state.word52 = state.word67 | state.word52;
        state.word3 = state.word117 & ~state.word168;
        state.word3 = state.word168 ^ state.word3;
        state.word8 = state.word67 | state.word3;
        state.word150 = state.word117 & ~state.word168;
        state.word98 = state.word117 & state.word168;
        state.word98 = state.word83 ^ state.word98;
        state.word72 = state.word117 & state.word72;
        state.word72 = state.word125 ^ state.word72;
        state.word125 = state.word117 & state.word97;
        state.word125 = state.word74 ^ state.word125;
        state.word146 = state.word67 | state.word125;
        state.word126 = state.word67 | state.word125;
        state.word65 = state.word117 & state.word74;
        state.word128 = state.word65 ^ state.word128;
        state.word65 = state.word117 & state.word49;
        state.word143 = state.word117 & state.word97;
        state.word143 = state.word143 & ~state.word67;
        state.word143 = state.word98 ^ state.word143;
        state.word17 = state.word117 & ~state.word17;
        state.word17 = state.word60 ^ state.word17;
        state.word17 = state.word161 & state.word17;
        state.word49 = state.word49 ^ state.word117;
        state.word49 = state.word67 | state.word49;
        state.word49 = state.word3 ^ state.word49;
        state.word3 = state.word117 & state.word168;
        state.word3 = state.word168 ^ state.word3;
        state.word3 = state.word3 & ~state.word67;
        state.word60 = state.word67 & ~state.word117;
        state.word168 = state.word117 & state.word168;
        state.word168 = state.word97 ^ state.word168;
        state.word168 = state.word67 | state.word168;
        state.word98 = state.word117 & ~state.word97;
        state.word98 = state.word83 ^ state.word98;
        state.word90 = state.word98 & state.word67;
        state.word90 = state.word125 ^ state.word90;
        state.word126 = state.word98 ^ state.word126;
        state.word163 = state.word117 & state.word163;
        state.word163 = state.word144 ^ state.word163;
        state.word146 = state.word163 ^ state.word146;
        state.word163 = state.word117 & ~state.word83;
        state.word163 = state.word97 ^ state.word163;
        state.word168 = state.word163 ^ state.word168;
        state.word160 = state.word117 & ~state.word160;
        state.word160 = state.word19 ^ state.word160;
        state.word163 = state.word117 & ~state.word97;
        state.word163 = state.word144 ^ state.word163;
        state.word183 = state.word117 & ~state.word183;
        state.word183 = state.word114 ^ state.word183;
        state.word17 = state.word183 ^ state.word17;
        // word14 is updated only here, after its old value was read in the word156 step. Lines
        // that need the old word14 must stay above this point.
        state.word14 = state.word17 ^ state.word14;
        state.word17 = state.word117 & ~state.word74;
        state.word17 = state.word181 ^ state.word17;
        state.word17 = state.word67 | state.word17;
        state.word17 = state.word163 ^ state.word17;
        state.word163 = state.word117 & state.word97;
        state.word163 = state.word97 ^ state.word163;
        state.word8 = state.word163 ^ state.word8;
        state.word167 = state.word167 | state.word117;
        state.word167 = state.word19 ^ state.word167;
        state.word137 = state.word117 & ~state.word137;
        state.word137 = state.word138 ^ state.word137;
        state.word137 = state.word137 & state.word161;
        state.word137 = state.word72 ^ state.word137;
        // word105 is rewritten only here, after every earlier read of its incoming value.
        state.word105 = state.word137 ^ state.word105;
        state.word44 = state.word117 & state.word44;
        state.word44 = state.word154 ^ state.word44;
        state.word44 = state.word161 & ~state.word44;
        state.word44 = state.word160 ^ state.word44;
        // word44 takes one more XOR with word76, and word160 stores its complement. Neither is
        // written again, so after a call word160 always equals ~word44.
        state.word44 = state.word44 ^ state.word76;
        state.word160 = ~state.word44;
        state.word122 = state.word117 & ~state.word122;
        state.word122 = state.word179 ^ state.word122;
        state.word122 = state.word161 & ~state.word122;
        state.word122 = state.word167 ^ state.word122;
        // The same pairing as word44/word160: word122 is XORed with word36, which is still its
        // pre-rewrite value here, and word167 ends as its exact complement.
        state.word122 = state.word122 ^ state.word36;
        state.word167 = ~state.word122;
        state.word74 = state.word74 ^ state.word117;
        state.word52 = state.word74 ^ state.word52;
        // word147 and word141 are built from word132, word187 and word38. Their XOR with word166
        // goes into word51, its only write. Lines above read the incoming word51 and lines below
        // read this one.
        state.word147 = state.word132 & state.word147;
        state.word147 = state.word187 ^ state.word147;
        state.word141 = state.word147 ^ state.word141;
        state.word141 = state.word38 | state.word141;
        state.word147 = state.word108 & state.word132;
        state.word147 = state.word132 ^ state.word147;
        state.word147 = state.word147 & ~state.word36;
        state.word147 = state.word93 ^ state.word147;
        state.word147 = state.word187 | state.word147;
        state.word74 = state.word108 & ~state.word132;
        state.word74 = state.word74 & ~state.word36;
        state.word0 = state.word132 & ~state.word0;
        state.word0 = state.word27 ^ state.word0;
        state.word166 = state.word0 ^ state.word166;
        state.word141 = state.word166 ^ state.word141;
        state.word51 = state.word141 ^ state.word51;
        // word141 and word166 both get word51 & ~word56; each copy is then changed separately.
        state.word141 = state.word51 & ~state.word56;
        state.word166 = state.word51 & ~state.word56;
        state.word73 = state.word132 & ~state.word73;
        state.word73 = state.word104 ^ state.word73;
        state.word73 = state.word73 & ~state.word30;
        // word130 and word96 carry word132 terms masked by word38 and word184. The result is
        // folded into word55, the only write to word55.
        state.word130 = state.word132 & ~state.word130;
        state.word130 = state.word57 ^ state.word130;
        state.word96 = state.word130 ^ state.word96;
        state.word96 = state.word96 & ~state.word38;
        state.word96 = state.word184 ^ state.word96;
        state.word55 = state.word96 ^ state.word55;
        // word55 selects four pairs in the same way as word63. The results are folded into
        // word124, word64 (with word187) and word86, which are then paired with word174, word82
        // and word178 as exact complements. The last pair goes into word10.
        state.word174 = state.word55 & ~state.word174;
        state.word174 = state.word182 ^ state.word174;
        state.word124 = state.word174 ^ state.word124;
        state.word174 = ~state.word124;
        state.word64 = state.word55 & state.word64;
        state.word64 = state.word82 ^ state.word64;
        state.word64 = state.word64 ^ state.word187;
        state.word82 = ~state.word64;
        state.word178 = state.word55 & ~state.word178;
        state.word178 = state.word111 ^ state.word178;
        state.word86 = state.word178 ^ state.word86;
        state.word178 = ~state.word86;
        state.word99 = state.word55 & state.word99;
        state.word99 = state.word142 ^ state.word99;
        state.word10 = state.word99 ^ state.word10;
        state.word99 = state.word132 ^ state.word108;
        state.word85 = state.word99 ^ state.word85;
        // word99 = word93 | word132 feeds word142, word162 and word18. Near the end it is narrowed
        // to word93 & ~word132 by removing word132.
        state.word99 = state.word93 | state.word132;
        state.word142 = state.word108 & ~state.word99;
        state.word142 = state.word162 ^ state.word142;
        state.word162 = state.word108 & state.word99;
        state.word162 = state.word99 ^ state.word162;
        state.word162 = state.word36 | state.word162;
        state.word162 = state.word142 ^ state.word162;
        state.word18 = state.word99 ^ state.word18;
        state.word18 = state.word18 & ~state.word187;
        state.word18 = state.word162 ^ state.word18;
        state.word162 = state.word108 & ~state.word99;
        state.word162 = state.word93 ^ state.word162;
        state.word162 = state.word162 & ~state.word36;
        state.word162 = state.word180 ^ state.word162;
        state.word158 = state.word162 ^ state.word158;
        state.word162 = state.word108 & ~state.word99;
        state.word162 = state.word48 ^ state.word162;
        state.word162 = state.word162 & state.word36;
        state.word162 = state.word93 ^ state.word162;
        state.word147 = state.word162 ^ state.word147;
        state.word147 = state.word147 | state.word140;
        state.word147 = state.word18 ^ state.word147;
        // word5 is updated a second time. Every line above that read word5 saw the value from the
        // first XOR chain, and every line below sees this one.
        state.word5 = state.word147 ^ state.word5;
        // With the final word5, a dense block stores its products with word84, word56, word51 and
        // word21. Repeated products such as word51 & word5 in word0, word96 and word88 are stored
        // separately because each copy is then changed on its own path.
        state.word147 = state.word5 & ~state.word84;
        state.word18 = state.word5 & ~state.word56;
        state.word162 = state.word5 & ~state.word18;
        state.word162 = state.word51 & ~state.word162;
        state.word166 = state.word18 ^ state.word166;
        state.word48 = state.word18 ^ state.word51;
        state.word180 = state.word51 & state.word18;
        state.word142 = state.word51 & state.word18;
        state.word111 = state.word5 & ~state.word84;
        state.word111 = state.word21 ^ state.word111;
        state.word182 = state.word5 & ~state.word21;
        state.word96 = state.word5 ^ state.word21;
        state.word184 = state.word84 | state.word96;
        state.word130 = state.word96 & ~state.word84;
        state.word57 = state.word84 | state.word96;
        state.word104 = state.word96 & ~state.word84;
        state.word0 = state.word51 & state.word5;
        state.word179 = state.word51 & ~state.word5;
        state.word154 = state.word84 | state.word5;
        state.word154 = state.word96 ^ state.word154;
        // word96 = (word21 | word5) & ~word21 reduces to word5 & ~word21. It goes into word72 and
        // word137 through OR with word84.
        state.word96 = state.word21 | state.word5;
        state.word137 = state.word84 | state.word96;
        state.word96 = state.word96 & ~state.word21;
        state.word72 = state.word84 | state.word96;
        state.word137 = state.word96 ^ state.word137;
        state.word96 = state.word51 & state.word5;
        state.word138 = state.word51 & ~state.word5;
        state.word19 = state.word56 | state.word5;
        state.word163 = state.word19 ^ state.word51;
        state.word181 = state.word51 & ~state.word19;
        state.word181 = state.word56 ^ state.word181;
        state.word183 = state.word51 & ~state.word19;
        state.word141 = state.word19 ^ state.word141;
        state.word141 = state.word97 & ~state.word141;
        state.word19 = state.word51 & ~state.word5;
        state.word19 = state.word18 ^ state.word19;
        // word144 = word21 & ~(word5 & word21) equals word21 & ~word5. word139 is XORed with word5
        // & word21, so it becomes (word84 | word21) ^ (word5 & word21).
        state.word114 = state.word5 & state.word21;
        state.word144 = state.word21 & ~state.word114;
        state.word184 = state.word144 ^ state.word184;
        state.word104 = state.word144 ^ state.word104;
        state.word98 = state.word84 | state.word144;
        state.word98 = state.word144 ^ state.word98;
        state.word139 = state.word114 ^ state.word139;
        state.word114 = state.word56 & ~state.word5;
        state.word144 = state.word51 & ~state.word114;
        state.word162 = state.word114 ^ state.word162;
        state.word96 = state.word114 ^ state.word96;
        state.word142 = state.word114 ^ state.word142;
        state.word125 = state.word114 | state.word5;
        state.word180 = state.word125 ^ state.word180;
        state.word144 = state.word125 ^ state.word144;
        state.word144 = state.word97 & state.word144;
        state.word125 = state.word51 & ~state.word114;
        state.word125 = state.word114 ^ state.word125;
        state.word70 = state.word51 & state.word114;
        state.word70 = state.word18 ^ state.word70;
        state.word138 = state.word114 ^ state.word138;
        state.word157 = state.word114 ^ state.word51;
        state.word88 = state.word51 & state.word5;
        state.word88 = state.word56 ^ state.word88;
        state.word87 = state.word56 ^ state.word5;
        state.word43 = state.word51 & state.word87;
        state.word43 = state.word56 ^ state.word43;
        state.word92 = state.word87 ^ state.word51;
        state.word179 = state.word87 ^ state.word179;
        state.word87 = state.word21 & ~state.word5;
        state.word147 = state.word87 ^ state.word147;
        state.word69 = state.word5 ^ state.word84;
        // word36 is an input earlier, but here it is overwritten with a masked combination. The
        // result is folded into word115, and word36 is then reused once more.
        state.word99 = state.word99 & ~state.word132;
        state.word36 = state.word36 | state.word99;
        state.word36 = state.word133 ^ state.word36;
        state.word36 = state.word36 & ~state.word187;
        state.word133 = state.word108 & ~state.word132;
        state.word133 = state.word132 ^ state.word133;
        state.word153 = state.word133 ^ state.word153;
        state.word36 = state.word153 ^ state.word36;
        state.word36 = state.word36 & ~state.word140;
        state.word36 = state.word158 ^ state.word36;
        state.word115 = state.word36 ^ state.word115;
        // Expands the pair word89/word115 into masks. word36, word133 and word109 all hold word89
        // & ~word115, word153 and word118 both hold word115 | word89, and word158 holds their XOR.
        state.word36 = state.word89 & ~state.word115;
        state.word158 = state.word89 ^ state.word115;
        state.word153 = state.word115 | state.word89;
        state.word133 = state.word89 & ~state.word115;
        state.word118 = state.word115 | state.word89;
        state.word109 = state.word89 & ~state.word115;
        // word35 = (word89 & ~word115) ^ word89 reduces to word89 & word115. It is then masked by
        // word112 and inverted under word134.
        state.word35 = state.word89 & ~state.word115;
        state.word35 = state.word89 ^ state.word35;
        state.word35 = state.word35 & state.word112;
        state.word35 = state.word134 & ~state.word35;
        // word78 and word73 are built from word132, word27, word38 and word156. The XOR goes into
        // word29, its only write, which the final block then uses.
        state.word78 = state.word132 & ~state.word78;
        state.word78 = state.word27 ^ state.word78;
        state.word73 = state.word78 ^ state.word73;
        state.word73 = state.word73 | state.word38;
        state.word73 = state.word156 ^ state.word73;
        state.word29 = state.word73 ^ state.word29;
        // The final block uses word29 with word45, word53, word7 and word37. word71, word101,
        // word172, word94 and word175 still hold the word7/word37 relations stored when word37 was
        // updated: OR, AND-NOT both ways, AND and XOR.
        state.word73 = state.word71 & ~state.word29;
        state.word73 = state.word37 ^ state.word73;
        state.word73 = state.word45 | state.word73;
        // word156 = (word172 & ~word29) ^ word172 reduces to word172 & word29, so only lanes where
        // both are 1 survive.
        state.word156 = state.word172 & ~state.word29;
        state.word156 = state.word172 ^ state.word156;
        state.word78 = state.word156 & ~state.word45;
        state.word182 = state.word182 & state.word29;
        state.word182 = state.word98 ^ state.word182;
        state.word182 = state.word37 & state.word182;
        state.word27 = state.word29 | state.word71;
        state.word27 = state.word7 ^ state.word27;
        state.word27 = state.word45 & ~state.word27;
        state.word130 = state.word29 & ~state.word130;
        state.word130 = state.word137 ^ state.word130;
        state.word137 = state.word101 & ~state.word29;
        // word151 = (word29 | word37) ^ word37 is word29 & ~word37. It enters word78 and word148
        // before being masked by ~word45.
        state.word151 = state.word29 | state.word37;
        state.word151 = state.word37 ^ state.word151;
        state.word78 = state.word151 ^ state.word78;
        state.word148 = state.word151 ^ state.word148;
        state.word148 = state.word53 & ~state.word148;
        state.word148 = state.word78 ^ state.word148;
        state.word151 = state.word151 & ~state.word45;
        state.word78 = state.word29 | state.word7;
        state.word110 = state.word45 & ~state.word78;
        state.word110 = state.word101 ^ state.word110;
        state.word110 = state.word53 & state.word110;
        state.word13 = state.word45 & ~state.word78;
        state.word13 = state.word137 ^ state.word13;
        state.word110 = state.word13 ^ state.word110;
        state.word78 = state.word45 & ~state.word78;
        state.word78 = state.word37 ^ state.word78;
        state.word78 = state.word53 & ~state.word78;
        state.word68 = state.word29 | state.word68;
        state.word68 = state.word71 ^ state.word68;
        state.word127 = state.word68 ^ state.word127;
        state.word78 = state.word127 ^ state.word78;
        // word127 is now word7 ^ word37 ^ word29, because word175 still holds word7 ^ word37.
        state.word127 = state.word175 ^ state.word29;
        state.word151 = state.word127 ^ state.word151;
        state.word184 = state.word184 & ~state.word29;
        state.word184 = state.word98 ^ state.word184;
        state.word184 = state.word37 & ~state.word184;
        state.word98 = state.word94 & ~state.word29;
        state.word98 = state.word172 ^ state.word98;
        state.word102 = state.word98 ^ state.word102;
        state.word102 = state.word53 & state.word102;
        state.word73 = state.word98 ^ state.word73;
        // word94 is narrowed by ~word29 and then ~word45 only after word98 has read its earlier
        // form, so the two lines cannot swap with the word98 step.
        state.word94 = state.word94 & ~state.word29;
        state.word94 = state.word45 & ~state.word94;
        state.word94 = state.word127 ^ state.word94;
        state.word111 = state.word29 & state.word111;
        state.word111 = state.word69 ^ state.word111;
        state.word69 = state.word45 | state.word29;
        state.word102 = state.word69 ^ state.word102;
        state.word57 = state.word29 | state.word57;
        state.word57 = state.word87 ^ state.word57;
        state.word57 = state.word37 & state.word57;
        state.word57 = state.word111 ^ state.word57;
        state.word87 = state.word29 & state.word87;
        state.word87 = state.word72 ^ state.word87;
        state.word87 = state.word37 & ~state.word87;
        state.word87 = state.word130 ^ state.word87;
        state.word130 = state.word172 & ~state.word29;
        state.word130 = state.word175 ^ state.word130;
        state.word130 = state.word130 & ~state.word45;
        state.word130 = state.word156 ^ state.word130;
        state.word130 = state.word53 & ~state.word130;
        state.word147 = state.word29 & state.word147;
        state.word147 = state.word154 ^ state.word147;
        state.word184 = state.word147 ^ state.word184;
        state.word104 = state.word29 & ~state.word104;
        state.word104 = state.word139 ^ state.word104;
        state.word182 = state.word104 ^ state.word182;
        state.word104 = state.word71 & ~state.word29;
        state.word104 = state.word101 ^ state.word104;
        state.word104 = state.word104 & ~state.word45;
        state.word104 = state.word127 ^ state.word104;
        state.word130 = state.word104 ^ state.word130;
        state.word175 = state.word29 | state.word175;
        state.word175 = state.word71 ^ state.word175;
        state.word27 = state.word175 ^ state.word27;
        state.word27 = state.word53 & ~state.word27;
        state.word27 = state.word151 ^ state.word27;
        // word151 = (word7 & ~word29) ^ word7 reduces to word7 & word29. It is then masked by
        // ~word45, XORed with word29, and masked by word53.
        state.word151 = state.word7 & ~state.word29;
        state.word151 = state.word7 ^ state.word151;
        state.word151 = state.word151 & ~state.word45;
        state.word151 = state.word29 ^ state.word151;
        state.word151 = state.word53 & state.word151;
        state.word151 = state.word73 ^ state.word151;
        // word172 is finished last among these because several lines above still read its word7 &
        // ~word37 value.
        state.word172 = state.word172 & ~state.word29;
        state.word172 = state.word172 & state.word45;
        state.word172 = state.word53 & ~state.word172;
        state.word172 = state.word94 ^ state.word172;
        // word94 is reused as word108 & word93 & ~word132 and enters both word185 and word74.
        // Their XOR is folded into word23, the only write to word23.
        state.word94 = state.word93 & ~state.word132;
        state.word94 = state.word108 & state.word94;
        state.word185 = state.word94 ^ state.word185;
        state.word185 = state.word187 | state.word185;
        state.word185 = state.word99 ^ state.word185;
        state.word185 = state.word185 & ~state.word140;
        state.word74 = state.word94 ^ state.word74;
        state.word74 = state.word187 | state.word74;
        state.word74 = state.word85 ^ state.word74;
        state.word185 = state.word74 ^ state.word185;
        state.word23 = state.word185 ^ state.word23;
        // word91 still holds word154 ^ word5 from the assignment made long before the second
        // update to word5. After the call it holds word33 & ~ that value.
        state.word91 = state.word33 & ~state.word91;
    }
}
