javascript:(function(){
var nodes = document.querySelectorAll('.result-item a.btn-watch');
for (var i = 0; i < nodes.length; i++) { nodes[i].style.display = 'none'; }
})();
