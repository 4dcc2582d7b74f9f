javascript:(function(){
var nodes = document.querySelectorAll('.program-detail a.btn-watch');
for (var i = 0; i < nodes.length; i++) { nodes[i].style.display = 'none'; }
})();
